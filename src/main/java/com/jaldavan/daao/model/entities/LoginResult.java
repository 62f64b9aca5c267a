/*
 * Wraps one MemberInfo in the userinfo field, which stays null until setUserinfo is called.
 */
package com.jaldavan.daao.model.entities;

public class LoginResult {
    private MemberInfo userinfo;

    public MemberInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(MemberInfo userinfo) {
        this.userinfo = userinfo;
    }
}
