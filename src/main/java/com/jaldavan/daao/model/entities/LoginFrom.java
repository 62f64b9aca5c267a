/*
 * String constants naming the login source, either normal or wechat.
 */
package com.jaldavan.daao.model.entities;

public class LoginFrom {
    public final static String NORMAL = "normal";//非第三方登录
    public final static String WECHAT = "wechat";//微信登录
}
