/*
 * Runs MainActivity. Clicking the bottom bar items switches which entry of fragments is visible,
 * and the me tab swaps the main header for the me view. A search action opens GoodsActivity with
 * the trimmed keyword. A second test recreates the activity after switching tabs and counts the
 * pages inside main_content, so pages duplicated on restore, or more than one shown, make it fail.
 */
package com.jaldavan.daao.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.jaldavan.daao.R;
import com.jaldavan.daao.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchAndSearchOpensGoodsList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // TestUtil.idle lets the pending fragment transaction run before visibility is checked;
        // each click below needs the same.
        TestUtil.idle();
        assertTrue(activity.fragments.get(0).isVisible());

        activity.findViewById(R.id.ll_category).performClick();
        TestUtil.idle();
        assertTrue(activity.fragments.get(1).isVisible());
        assertFalse(activity.fragments.get(0).isVisible());

        activity.findViewById(R.id.ll_me).performClick();
        TestUtil.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.me).getVisibility());
        // The me tab shows the me view and hides the main header; going home reverses both.
        assertEquals(View.GONE, activity.findViewById(R.id.main_header).getVisibility());

        activity.findViewById(R.id.ll_home).performClick();
        TestUtil.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.me).getVisibility());
        assertTrue(activity.fragments.get(0).isVisible());

        // The seed config offers a coupon, so the popup may have been started meanwhile.
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        activity.search.setText(" 牛奶 ");
        activity.search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("牛奶", next.getStringExtra("search_key"));
        assertEquals(0, next.getIntExtra("catid", -1));
        // The spaces around the keyword are trimmed, catid 0 goes with it, and the search box is
        // emptied after the action.
        assertEquals("", activity.search.getText().toString());
    }

    @Test
    public void aRecreatedScreenShowsOnlyOneTabPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.ll_category).performClick();
        TestUtil.idle();

        // recreate destroys and rebuilds the activity, so its fragments come back from saved
        // state.
        MainActivity activity = controller.recreate().get();
        TestUtil.idle();

        int pages = 0;
        int shown = 0;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getId() == R.id.main_content) {
                pages++;
                if (page.isVisible()) shown++;
            }
        }
        // Three tab pages live in main_content and exactly one is shown.
        assertEquals(3, pages);
        assertEquals(1, shown);
        // After recreation the home page is the one shown, not the category page chosen before.
        assertTrue(activity.fragments.get(0).isVisible());
    }
}
