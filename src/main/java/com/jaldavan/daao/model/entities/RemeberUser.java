/*
 * Stores saved login details (name, password, login source, union id and an auto-login flag) as a
 * Realm object keyed by an int primary key.
 */
package com.jaldavan.daao.model.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RemeberUser extends RealmObject {
    /**
     * Both constructors fix this key at 1, so every instance they build shares the same key and a
     * Realm can hold only one row under it; setId is the only way to use another value.
     */
    @PrimaryKey
    private int id;
    private String uname;
    private String upass;
    private String loginfrom;
    private boolean autoLogin;
    private String unionid;

    public RemeberUser() {
        this.id = 1;
    }

    public RemeberUser(String uname, String upass, String loginfrom, String unionid, boolean autoLogin) {
        this.id = 1;
        this.uname = uname;
        this.upass = upass;
        this.loginfrom = loginfrom;
        this.autoLogin = autoLogin;
        this.unionid = unionid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUpass() {
        return upass;
    }

    public void setUpass(String upass) {
        this.upass = upass;
    }

    public String getLoginfrom() {
        return loginfrom;
    }

    public void setLoginfrom(String loginfrom) {
        this.loginfrom = loginfrom;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * Goes through the five-argument constructor, so the copy always gets id 1, whatever id the
     * source has. The arguments follow that constructor's order, with unionid before autoLogin.
     */
    public RemeberUser clone() {
        return new RemeberUser(this.getUname(), this.getUpass(), this.getLoginfrom(), this.getUnionid(), this.getAutoLogin());
    }
}
