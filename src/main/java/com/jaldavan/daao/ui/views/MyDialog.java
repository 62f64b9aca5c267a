/*
 * A dialog with one line of text under an icon or a loading spinner, used for success, error,
 * warning and loading messages. Every public setter and show method does its view work through
 * runOnMain, so background threads can call them. The timed methods share one pending dismissal: a
 * new one cancels the old, so the dialog closes 2 seconds after the latest call and only that
 * call's finishActivity flag applies.
 */
package com.jaldavan.daao.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldavan.daao.R;

/**
 * 通用提示框：图标（LODDING 为转圈）加一行文字。
 * Non-loading dialogs close on a touch outside; the timed variants close after 2 seconds and may
 * also finish the activity that owns the dialog.
 */
public class MyDialog extends Dialog {
    private static final long DISMISS_DELAY = 2000;

    private final Activity mActivity;
    /**
     * Bound to the main looper, so delayed dismissals and posted work run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView ivIcon;
    private ProgressBar pbLoading;
    private TextView tvText;
    /**
     * The one waiting dismissal, or null; it is cleared when it runs, which makes isDismissPending
     * false.
     */
    private Runnable mPendingDismiss;

    public MyDialog(Activity activity, DialogType type, String text) {
        super(activity, R.style.MyDialogStyle);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my);
        ivIcon = findViewById(R.id.iv_dialog_icon);
        pbLoading = findViewById(R.id.pb_dialog_loading);
        tvText = findViewById(R.id.tv_dialog_text);
        applyType(type);
        tvText.setText(text);
    }

    public void setDialogType(final DialogType type) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                applyType(type);
            }
        });
    }

    public void setDialogText(final String text) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                tvText.setText(text);
            }
        });
    }

    /**
     * True while a dismissal started by dismiss_2second or show_2second is still waiting.
     */
    public boolean isDismissPending() {
        return mPendingDismiss != null;
    }

    public void dismiss_2second() {
        dismiss_2second(false);
    }

    /**
     * Shows the dialog (again, if it was closed) and closes it after 2 seconds; with
     * finishActivity the owning activity is finished at the same time.
     */
    public void dismiss_2second(final boolean finishActivity) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // showNow skips show() if the dialog is already showing or the activity is
                // finishing, but the dismissal is scheduled either way.
                showNow();
                scheduleDismiss(finishActivity);
            }
        });
    }

    public void show_2second(DialogType type, String text) {
        show_2second(type, text, false);
    }

    public void show_2second(final DialogType type, final String text, final boolean finishActivity) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                applyType(type);
                tvText.setText(text);
                showNow();
                scheduleDismiss(finishActivity);
            }
        });
    }

    private void applyType(DialogType type) {
        // Only LODDING shows the spinner and hides the icon; the other three types keep the icon
        // and set its image.
        boolean loading = type == DialogType.LODDING;
        pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        ivIcon.setVisibility(loading ? View.GONE : View.VISIBLE);
        if (type == DialogType.SUCCESS) {
            ivIcon.setImageResource(R.drawable.dialog_icon_success);
        } else if (type == DialogType.ERROR) {
            ivIcon.setImageResource(R.drawable.dialog_icon_error);
        } else if (type == DialogType.WARIN) {
            ivIcon.setImageResource(R.drawable.dialog_icon_warn);
        }
        setCanceledOnTouchOutside(!loading);
    }

    private void showNow() {
        // Not shown once the activity is finishing, since its window is going away; the isShowing
        // check avoids calling show twice.
        if (!isShowing() && !mActivity.isFinishing()) {
            show();
        }
    }

    private void scheduleDismiss(final boolean finishActivity) {
        // Only one timer is ever pending, so an earlier one is cancelled along with its
        // finishActivity choice; e.g. show_2second at 0s followed by dismiss_2second(true) at 1s
        // closes the dialog at 3s and finishes the activity.
        if (mPendingDismiss != null) {
            mHandler.removeCallbacks(mPendingDismiss);
        }
        mPendingDismiss = new Runnable() {
            @Override
            public void run() {
                // Cleared before dismiss, so isDismissPending already reads false while the dialog
                // closes.
                mPendingDismiss = null;
                dismiss();
                if (finishActivity) {
                    // Finishes the activity given to the constructor, right after the dialog
                    // closes.
                    mActivity.finish();
                }
            }
        };
        mHandler.postDelayed(mPendingDismiss, DISMISS_DELAY);
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the work runs at once, so its changes are visible when the call
        // returns; from any other thread it is queued on mHandler and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
