/*
 * Three tests on MainActivity's me tab, opened by tapping ll_me. Logged out, the header asks for a
 * login, the row icons and avatar load, and the orders row starts LoginActivity. After a login
 * with a remembered user, cart badges show; logout clears the member, hides every badge and turns
 * off auto-login on the remembered user. After a UserLoginEvent for another member with an empty
 * nickname, the header shows the empty name, not the earlier one. visibleBadges counts visible
 * BadgeViews anywhere in the window.
 */
package com.jaldavan.daao.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.LoginFrom;
import com.jaldavan.daao.model.entities.MemberInfo;
import com.jaldavan.daao.model.entities.RemeberUser;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.UserLoginEvent;
import com.jaldavan.daao.ui.activity.LoginActivity;
import com.jaldavan.daao.ui.activity.MainActivity;
import com.jaldavan.daao.ui.activity.Screens;
import com.jaldavan.daao.ui.views.BadgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private MainActivity openMe() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ll_me).performClick();
        // Idling lets the tab switch and its pending main-thread work finish before the list is
        // read.
        TestUtil.idle();
        return activity;
    }

    @Test
    public void loggedOutShowsLoginPromptAndRowsAskForLogin() {
        MainActivity activity = openMe();
        RecyclerView list = activity.findViewById(R.id.setting);
        // Child 0 of the settings list is the header row with nickname and avatar; the rows below
        // it are settings entries.
        TextView nickname = list.getChildAt(0).findViewById(R.id.me_nickname);
        assertEquals(activity.getString(R.string.click_to_login), nickname.getText().toString());
        // Glide loads the row icons and the default avatar
        ImageView icon = list.getChildAt(1).findViewById(R.id.setting_item_icon);
        ImageView avatar = list.getChildAt(0).findViewById(R.id.me_userheader);
        TestUtil.waitFor(() -> icon.getDrawable() != null && avatar.getDrawable() != null);

        // Row 1 is "my orders"; it needs a login.
        while (shadowOf(activity).getNextStartedActivity() != null) ; // the coupon popup, if it came already
        list.getChildAt(1).performClick();
        // After the drain, this is the intent the row tap started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Runs with the w360dp-h800dp resource qualifiers and sets up the state a login leaves before
     * MainActivity starts.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void logOutForgetsTheMemberAndClearsTheBadge() {
        // What a login leaves behind: the member and the remembered user.
        MemberInfo member = ServiceManager.getInstance().login(Screens.PHONE, "123456", LoginFrom.NORMAL, "").blockingFirst().getUserinfo();
        DaaoApplication.getInstance(RuntimeEnvironment.getApplication()).setMemberInfo(member);
        // The remembered user is stored with its last constructor argument true; after logout the
        // test expects getAutoLogin to read false.
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(new RemeberUser(Screens.PHONE, "123456", LoginFrom.NORMAL, "", true)));
        // At least one badge must show before logout, or the later count of 0 would prove nothing.
        assertTrue(member.getShopping_cart_item_count() > 0);

        MainActivity activity = openMe();
        assertTrue(visibleBadges(activity.getWindow().getDecorView()) > 0);
        activity.findViewById(R.id.btn_loginout).performClick();
        // Logout clears the member after the click returns; waiting and then idling lets the view
        // updates that follow run.
        TestUtil.waitFor(() -> DaaoApplication.getInstance(activity).getMemberInfo() == null);
        TestUtil.idle();

        assertEquals(0, visibleBadges(activity.getWindow().getDecorView()));
        // findFirst returns the single remembered user stored above.
        assertFalse(Realm.getDefaultInstance().where(RemeberUser.class).findFirst().getAutoLogin());
    }

    @Test
    public void anotherMemberWithoutANicknameShowsNoEarlierName() {
        // The seed member is set before MainActivity starts, so the header shows its nickname.
        Screens.login(Screens.PHONE, "123456");
        MainActivity activity = openMe();
        RecyclerView list = activity.findViewById(R.id.setting);
        assertEquals("测试用户", nickname(list));

        // another account, whose nickname is empty, signs in
        MemberInfo other = ServiceManager.getInstance().login("0498765432", "654321", LoginFrom.NORMAL, "").blockingFirst().getUserinfo();
        // Forced empty to check that an empty nickname replaces the earlier one instead of being
        // skipped.
        other.setNickname("");
        DaaoApplication.getInstance(activity).setMemberInfo(other);
        // The event on RxBus makes the tab redraw for the new member; idle runs that redraw.
        RxBus.getInstance().post(new UserLoginEvent());
        TestUtil.idle();

        assertEquals("", nickname(list));
    }

    private static String nickname(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.me_nickname)).getText().toString();
    }

    /**
     * Walks the view tree depth-first. A BadgeView counts 1 if VISIBLE and 0 otherwise, and its
     * children are not visited. Other ViewGroups sum over their children, and plain views count 0.
     * For example, a tree with two BadgeViews, one of them GONE, gives 1.
     */
    private static int visibleBadges(View view) {
        if (view instanceof BadgeView) return view.getVisibility() == View.VISIBLE ? 1 : 0;
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += visibleBadges(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }
}
