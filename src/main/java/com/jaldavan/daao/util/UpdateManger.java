/*
 * Compares the server's version code with the installed versionCode. When the server's is higher,
 * it shows a dialog whose update button opens the download URL through ACTION_VIEW and whose later
 * button just closes the dialog. mContext has to be a context that can show an AlertDialog, such
 * as an Activity.
 */
package com.jaldavan.daao.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.jaldavan.daao.model.entities.Config;
import com.jaldavan.daao.model.entities.ConfigResult;

/**
 * 版本更新：服务端的 ver_code 比当前安装的 versionCode 新时，提示下载新版本。
 */
public class UpdateManger {
    private Context mContext;

    public UpdateManger(Context context) {
        mContext = context;
    }

    public void checkUpdateInfo(ConfigResult configResult) {
        final Config config = configResult.getConfig();
        // With a server code of 12 and an installed code of 12, the method returns with no dialog.
        // With 13, the dialog appears. An older server code also returns silently.
        if (config.getVer_code() <= getVersionCode()) {
            return;
        }
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + config.getVer_name())
                .setMessage(config.getRemark())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the download URL to whichever app handles ACTION_VIEW for it,
                        // usually a browser.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getDown_url())));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * Falls back to 0 when the package lookup fails, so any positive server code then prompts for
     * an update.
     */
    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
