/*
 * A broadcast receiver whose handler reads neither the context nor the intent.
 */
package com.jaldavan.daao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * onReceive ignores every broadcast.
 */
public class DaaoJpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
