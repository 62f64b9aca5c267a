package com.jaldavan.daao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * onReceive ignores every broadcast, and the field i is never read.
 */
public class DaaoJpushReceiver extends BroadcastReceiver {
    private Intent i;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
