package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for ShareSDK's ShareSDK entry class (ShareSDK 3.x, not served here), knowing the two
 * WeChat platforms the app uses. initSDK has nothing to set up.
 */
public class ShareSDK {
    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    /**
     * A new platform object per call; null for a platform this stand-in does not know.
     */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }
}
