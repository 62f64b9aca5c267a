package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for MobTools' UIHandler (not served here): delivers a message to a Handler.Callback on
 * the main thread, from any thread.
 */
public class UIHandler {
    private UIHandler() {
    }

    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
