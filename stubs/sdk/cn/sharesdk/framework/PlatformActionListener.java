package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's PlatformActionListener (ShareSDK 3.x, not served here): how a platform
 * reports the end of an action (Platform.ACTION_USER_INFOR, Platform.ACTION_SHARE).
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
