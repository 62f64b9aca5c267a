package com.jaldavan.daao.model.entities;

import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The member as the app's Gson converter builds it from a login answer. */
public class MemberInfoTest {

    @Test
    public void onlyAMemberFlaggedOneIsBlacklisted() {
        // With is_black absent the member is not blacklisted; the string "1", as the server sends
        // it, makes it true.
        assertFalse(new Gson().fromJson("{\"user_id\":1,\"nickname\":\"测试用户\"}", MemberInfo.class).isIs_black());
        assertTrue(new Gson().fromJson("{\"user_id\":1,\"is_black\":\"1\"}", MemberInfo.class).isIs_black());
    }
}
