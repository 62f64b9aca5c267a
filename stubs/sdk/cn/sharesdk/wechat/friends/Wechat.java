package cn.sharesdk.wechat.friends;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's WeChat platform (ShareSDK-Wechat, not served here): sign-in and sharing
 * to a WeChat friend. setTestAccount is the test switch: the next showUser on WeChat signs in as
 * this user instead of failing.
 */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    public static void setTestAccount(String openid, String nickname, String headimgurl, String unionid) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", openid);
        user.put("nickname", nickname);
        user.put("headimgurl", headimgurl);
        user.put("unionid", unionid);
        giveAccount(NAME, user);
    }
}
