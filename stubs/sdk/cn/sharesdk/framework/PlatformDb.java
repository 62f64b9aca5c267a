package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK's PlatformDb (ShareSDK 3.x, not served here): the account a platform has
 * authorised, one per platform name for the whole process, as the real one keeps it on the device.
 */
public class PlatformDb {
    private static final Map<String, PlatformDb> dbs = new HashMap<>();

    private String userId;

    static synchronized PlatformDb of(String platformName) {
        PlatformDb db = dbs.get(platformName);
        if (db == null) {
            db = new PlatformDb();
            dbs.put(platformName, db);
        }
        return db;
    }

    synchronized void putUserId(String userId) {
        this.userId = userId;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void removeAccount() {
        userId = null;
    }
}
