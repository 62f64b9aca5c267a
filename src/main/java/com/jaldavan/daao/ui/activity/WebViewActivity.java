/*
 * Shows a web page under a title bar. Start passes the title and url as extras, and onCreate hands
 * them to a HeaderFragment and a WebViewFragment placed in the layout's two frames.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jaldavan.daao.R;
import com.jaldavan.daao.ui.fragment.HeaderFragment;
import com.jaldavan.daao.ui.fragment.WebViewFragment;

/**
 * 网页：标题栏加网页内容。
 */
public class WebViewActivity extends AppCompatActivity {

    public static void Start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // Runs only on first creation. After a re-creation the fragment manager restores both
        // fragments itself, and adding them again would replace them with fresh copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_header, HeaderFragment.getInstance(getIntent().getStringExtra("title")))
                    .replace(R.id.frame_webview, WebViewFragment.getInstance(getIntent().getStringExtra("url")))
                    .commit();
        }
    }
}
