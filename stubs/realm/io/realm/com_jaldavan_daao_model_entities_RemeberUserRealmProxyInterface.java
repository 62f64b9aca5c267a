package io.realm;

/**
 * Stand-in for the accessor interface Realm's annotation processor generates for RemeberUser.
 */
public interface com_jaldavan_daao_model_entities_RemeberUserRealmProxyInterface {
    boolean realmGet$autoLogin();
    void realmSet$autoLogin(boolean value);
    int realmGet$id();
    void realmSet$id(int value);
    String realmGet$loginfrom();
    void realmSet$loginfrom(String value);
    String realmGet$uname();
    void realmSet$uname(String value);
    String realmGet$unionid();
    void realmSet$unionid(String value);
    String realmGet$upass();
    void realmSet$upass(String value);
}
