package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's WeChat Moments platform (ShareSDK-Wechat-Moments, not served here):
 * sharing to the WeChat timeline.
 */
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
