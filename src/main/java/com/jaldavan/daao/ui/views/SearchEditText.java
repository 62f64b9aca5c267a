/*
 * A single-line text field that reports a search to one registered listener, either from the soft
 * keyboard's search action or from a hardware Enter press. The constructor installs one
 * editor-action listener, and that listener reads mListener each time an action arrives, so a
 * listener set later still takes effect.
 */
package com.jaldavan.daao.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 搜索框：软键盘的搜索键或回车键触发 OnSearchClickListener。
 */
public class SearchEditText extends EditText {
    /**
     * This may be null. In that case a search action is still consumed, but nobody is told about
     * it.
     */
    private OnSearchClickListener mListener;

    public interface OnSearchClickListener {
        void onSearchClick(View v);
    }

    /**
     * setSingleLine(true) keeps Enter from inserting a newline, so Enter reaches the editor-action
     * listener instead of the text.
     */
    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An Enter press reaches here on both key down and key up; only the down half
                // searches, so one press searches once.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                // A soft search key arrives with event null and actionId IME_ACTION_SEARCH, so it
                // searches. Other IME actions, such as done with no event, fail this test.
                if (enter ? event.getAction() == KeyEvent.ACTION_DOWN : actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mListener != null) {
                        mListener.onSearchClick(SearchEditText.this);
                    }
                    return true;
                }
                // The key-up half of Enter returns true here, so it is swallowed. Any other action
                // returns false and gets the default handling.
                return enter;
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        mListener = listener;
    }
}
