package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's TagAliasCallback (jpush-android 2.x/3.x callback API): the answer to
 * setAlias/setTags, code 0 meaning success.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
