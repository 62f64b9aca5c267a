package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's PlatformDb (ShareSDK 3.x, not served here): the account a platform has
 * authorised. The stand-in platforms keep no authorisation between sign-ins, so there is nothing
 * to remove.
 */
public class PlatformDb {
    public void removeAccount() {
    }
}
