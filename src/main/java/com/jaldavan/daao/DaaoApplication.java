package com.jaldavan.daao;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.MemberInfo;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.UUID;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import io.realm.Realm;

/**
 * The application: sets up the server client, Realm, logging, push and sharing, and holds the
 * logged-in member, the session token and this install's client id.
 */
public class DaaoApplication extends Application {
    /**
     * Process-wide and not persisted, so it starts as true again in every new process.
     */
    private static boolean new_coupon_enable = true;

    /** null while logged out. */
    private MemberInfo memberInfo;
    /** "" until get_token has answered, because OkHttp refuses a null header. */
    private String token = "";
    /**
     * null until getClientId first runs. Read it through getClientId only.
     */
    private String clientId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Realm.init must run before any Realm instance is opened anywhere in the app.
        ServiceManager.init(this);
        Realm.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        ShareSDK.initSDK(this);
    }

    /** The application object, from any context of the app. */
    public static DaaoApplication getInstance(Context context) {
        // Works only while this class is the application class declared for the app; otherwise the
        // cast throws ClassCastException.
        return (DaaoApplication) context.getApplicationContext();
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** A random id made on first use and kept in the app's preferences, so it stays for this install. */
    public synchronized String getClientId() {
        // The method is synchronized, so two threads calling it at once cannot make and store two
        // different ids.
        if (clientId == null) {
            SharedPreferences sp = getSharedPreferences("daao", Context.MODE_PRIVATE);
            clientId = sp.getString("clientid", null);
            // Missing on the first run, or after the app's data was cleared, which yields a new
            // id.
            if (clientId == null) {
                clientId = UUID.randomUUID().toString();
                // apply() writes in the background. The field is already set, so later calls in
                // this process get the same id even before the write lands.
                sp.edit().putString("clientid", clientId).apply();
            }
        }
        return clientId;
    }

    public static boolean isNew_coupon_enable() {
        return new_coupon_enable;
    }

    public static void setNew_coupon_enable(boolean new_coupon_enable) {
        DaaoApplication.new_coupon_enable = new_coupon_enable;
    }
}
