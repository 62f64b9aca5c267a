/*
 * Shows one web page in a WebView. getInstance stores the url and an embedded flag in the
 * fragment's arguments, and onCreate reads them back. onCreateView loads the url with JavaScript
 * on. In embedded mode the root and the WebView take the height of their content and the vertical
 * scroll bar is off, so an outer view does the scrolling.
 */
package com.jaldavan.daao.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldavan.daao.R;

/**
 * 网页内容页：显示给定地址的网页。embedded 为首页嵌入的形式，高度随网页内容，由外层滚动。
 */
public class WebViewFragment extends Fragment {

    protected String url;
    protected boolean embedded;

    public static WebViewFragment getInstance(String url) {
        // The full-page form, with embedded set to false.
        return getInstance(url, false);
    }

    public static WebViewFragment getInstance(String url, boolean embedded) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("embedded", embedded);
        // The values are kept in the arguments rather than in fields so they survive when the
        // system re-creates the fragment.
        fragment.setArguments(args);//参数传入
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, url stays null and embedded stays false.
        if (arguments != null) {
            url = arguments.getString("url");
            embedded = arguments.getBoolean("embedded");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        WebView webView = view.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        if (embedded) {
            //嵌入形式：高度随内容，不自己滚动
            if (view.getLayoutParams() != null) {
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            webView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            webView.setVerticalScrollBarEnabled(false);
        }
        webView.loadUrl(url);
        return view;
    }
}
