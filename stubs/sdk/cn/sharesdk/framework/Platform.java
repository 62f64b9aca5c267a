package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK's Platform (ShareSDK 3.x, not served here; the real one hands the work to
 * the WeChat app). showUser authorises and fetches the user on a background thread, as the real
 * one does, and reports onError there, unless a test's own call (Wechat.setTestAccount) gave the
 * platform an account: then onComplete gets the user map (openid, nickname, headimgurl, unionid),
 * once. share reports onComplete on the main thread, as the real one does when WeChat returns.
 */
public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final Map<String, HashMap<String, Object>> accounts = new HashMap<>();

    private PlatformActionListener listener;

    public abstract String getName();

    /**
     * For the stand-ins' test switches: the next showUser on the named platform finds this user.
     */
    protected static void giveAccount(String platformName, HashMap<String, Object> user) {
        synchronized (accounts) {
            accounts.put(platformName, user);
        }
    }

    public PlatformDb getDb() {
        // A fresh empty one per call, unlike ShareSDK's, which keeps the platform's token and user
        // id.
        return new PlatformDb();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * true turns off the sign-in through the installed client; here there is no client either way.
     */
    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> user;
                synchronized (accounts) {
                    user = accounts.remove(getName());
                }
                if (user == null) {
                    if (l != null) {
                        l.onError(Platform.this, ACTION_USER_INFOR, new Throwable(getName() + " authorization failed"));
                    }
                    return;
                }
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, user);
                }
            }
        }).start();
    }

    /**
     * Always completes; ShareSDK reports onError when WeChat is not installed.
     */
    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    public static class ShareParams {
        private String titleUrl;
        private String url;
        private String title;
        private String text;
        private String imageUrl;
        private int shareType;

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
