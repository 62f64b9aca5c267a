package com.jaldavan.daao.model.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_jaldavan_daao_model_entities_RemeberUserRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RemeberUser extends RealmObject implements com_jaldavan_daao_model_entities_RemeberUserRealmProxyInterface {
    @PrimaryKey
    private int id;
    private String uname;
    private String upass;
    private String loginfrom;
    private boolean autoLogin;
    private String unionid;

    public RemeberUser() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(1);
    }

    public RemeberUser(String uname, String upass, String loginfrom, String unionid, boolean autoLogin) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(1);
        realmSet$uname(uname);
        realmSet$upass(upass);
        realmSet$loginfrom(loginfrom);
        realmSet$autoLogin(autoLogin);
        realmSet$unionid(unionid);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getUname() {
        return realmGet$uname();
    }

    public void setUname(String uname) {
        realmSet$uname(uname);
    }

    public String getUpass() {
        return realmGet$upass();
    }

    public void setUpass(String upass) {
        realmSet$upass(upass);
    }

    public String getLoginfrom() {
        return realmGet$loginfrom();
    }

    public void setLoginfrom(String loginfrom) {
        realmSet$loginfrom(loginfrom);
    }

    public boolean getAutoLogin() {
        return realmGet$autoLogin();
    }

    public void setAutoLogin(boolean autoLogin) {
        realmSet$autoLogin(autoLogin);
    }

    public String getUnionid() {
        return realmGet$unionid();
    }

    public void setUnionid(String unionid) {
        realmSet$unionid(unionid);
    }

    public RemeberUser clone() {
        return new RemeberUser(this.getUname(), this.getUpass(), this.getLoginfrom(), this.getUnionid(), this.getAutoLogin());
    }

    @Override
    public boolean realmGet$autoLogin() {
        return autoLogin;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$loginfrom() {
        return loginfrom;
    }

    @Override
    public String realmGet$uname() {
        return uname;
    }

    @Override
    public String realmGet$unionid() {
        return unionid;
    }

    @Override
    public String realmGet$upass() {
        return upass;
    }

    @Override
    public void realmSet$autoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$loginfrom(String loginfrom) {
        this.loginfrom = loginfrom;
    }

    @Override
    public void realmSet$uname(String uname) {
        this.uname = uname;
    }

    @Override
    public void realmSet$unionid(String unionid) {
        this.unionid = unionid;
    }

    @Override
    public void realmSet$upass(String upass) {
        this.upass = upass;
    }
}
