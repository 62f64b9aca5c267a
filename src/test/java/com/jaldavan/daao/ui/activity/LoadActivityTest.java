/*
 * Checks the launch screen against the running server. With a remembered user stored in Realm,
 * starting the app's launcher activity stores banners and categories, logs that user in, sets the
 * push alias and opens MainActivity. launcher is package-private so LoadActivityOfflineTest starts
 * from the same intent.
 */
package com.jaldavan.daao.ui.activity;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.entities.Banner;
import com.jaldavan.daao.model.entities.Category;
import com.jaldavan.daao.model.entities.LoginFrom;
import com.jaldavan.daao.model.entities.RemeberUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import static com.jaldavan.daao.ui.activity.Screens.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    @Test
    public void startStoresServerDataLogsInTheRememberedUserAndOpensMain() {
        // The remembered user with the seed phone and password is written before start-up, so the
        // automatic login has someone to log in.
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(new RemeberUser(PHONE, "123456", LoginFrom.NORMAL, "", true)));

        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class, launcher()).setup().get();
        // The screen finishes once start-up is done, so waiting on isFinishing marks the end of
        // its work.
        TestUtil.waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Realm realm = Realm.getDefaultInstance();
        // Banners and categories from the server are stored in Realm, not only shown.
        assertFalse(realm.where(Banner.class).findAll().isEmpty());
        assertFalse(realm.where(Category.class).findAll().isEmpty());
        DaaoApplication app = DaaoApplication.getInstance(activity);
        assertNotNull(app.getMemberInfo());
        assertEquals(1, app.getMemberInfo().getUser_id());
        assertTrue(app.getToken().length() > 0);
        // The alias set on JPush is the logged-in user id as a string, here "1".
        assertEquals("1", JPushInterface.getAlias());
    }

    /**
     * Resolves the launch intent from the package manager and asserts that it targets
     * LoadActivity, so the tests start the screen the manifest actually launches.
     */
    static Intent launcher() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoadActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
