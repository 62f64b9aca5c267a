package com.jaldavan.daao.model.api;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.jaldavan.daao.R;
import com.jaldavan.daao.ui.views.DialogType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpProcessObserverTest {

    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_dialog_text)).getText().toString();
    }

    @Test
    public void failedRequestShowsServerMessageThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Observable.<String>error(new ApiException(2, "验证码错误"))
                .subscribeWith(new HttpProcessObserver<String>(activity) {
                    @Override
                    public void onNext(String s) {
                    }
                });

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("验证码错误", text(dialog));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void timedDismissAfterCompleteReshowsAndFinishesActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As RegisterPresenter does: super.onComplete() closes the loading dialog, then the
        // callback switches it to the result and closes the screen with it.
        Observable.just("ok").subscribeWith(new HttpProcessObserver<String>(activity) {
            @Override
            public void onNext(String s) {
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dialog.setDialogType(DialogType.SUCCESS);
                dialog.setDialogText("注册成功");
                dialog.dismiss_2second(true);
            }
        });

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("注册成功", text(dialog));
        assertFalse(activity.isFinishing());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
