package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for JPush's JPushInterface (jpush-android, its 2.x/3.x callback API, which is not
 * served here and needs JPush's push service). setDebugMode and init have nothing to set up;
 * setAlias/setTags replace the alias or the whole tag set and answer 0 on the main thread.
 * getAlias is not in the real SDK (JPush keeps the alias on its server); it lets a test read it
 * back.
 */
public class JPushInterface {
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enable) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        alias = newAlias;
        // Always answers 0; JPush gives a nonzero code for a rejected alias or a timeout.
        answer(callback);
    }

    public static void setTags(Context context, Set<String> newTags, final TagAliasCallback callback) {
        tags = Collections.unmodifiableSet(new LinkedHashSet<>(newTags));
        answer(callback);
    }

    private static void answer(final TagAliasCallback callback) {
        final String aliasNow = alias;
        final Set<String> tagsNow = tags;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, aliasNow, tagsNow);
                }
            });
        }
    }

    public static String getAlias() {
        return alias;
    }
}
