package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.TestServer;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.CategoryResult;
import com.jaldavan.daao.model.entities.ConfigResult;
import com.jaldavan.daao.model.entities.CouponSetting;
import com.jaldavan.daao.model.entities.LoginFrom;
import com.jaldavan.daao.model.entities.MemberInfo;
import com.jaldavan.daao.model.entities.ShippingConfgResult;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.realm.Realm;
import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the screen tests: what the app keeps after its start (config, categories, shipping
 * areas, the first-order prompt already seen), the seed user, and screens opened and used the way
 * the app does it. Each test starts on fresh server data and an empty Realm (TestDaaoApplication).
 */
public final class Screens {
    /**
     * The seed user's phone. Tests also use it to read the SMS code the test server sent and to
     * check the phone shown on the code screen.
     */
    public static final String PHONE = "0412345678";

    private Screens() {
    }

    /** The start-up data and the seed user logged in through the server. */
    public static ShopServer start() {
        // The start-up data goes into Realm before the login.
        storeStartData();
        login(PHONE, "123456");
        return TestServer.start();
    }

    /** The start-up data and the seed user known by id only (no cart count, so cart badges start hidden). */
    public static void startAsUser1() {
        storeStartData();
        MemberInfo member = new MemberInfo();
        member.setUser_id(1);
        DaaoApplication.getInstance(RuntimeEnvironment.getApplication()).setMemberInfo(member);
    }

    private static void storeStartData() {
        // appConfig and shopping_area answer on the main thread, so they go through await.
        // Blocking on them here would stall the thread that has to deliver the answer.
        ConfigResult config = await(ServiceManager.getInstance().appConfig());
        CategoryResult categories = ServiceManager.getInstance().getCategory().blockingFirst();
        ShippingConfgResult areas = await(ServiceManager.getInstance().shopping_area());
        // With first_coupon false the first-order prompt counts as already seen.
        CouponSetting seen = new CouponSetting();
        seen.setFirst_coupon(false);
        // All four are written in one transaction and replace rows with the same primary key.
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.copyToRealmOrUpdate(config.getConfig());
            r.copyToRealmOrUpdate(categories.getCategorylist());
            r.copyToRealmOrUpdate(areas.getShopping_area());
            r.copyToRealmOrUpdate(seen);
        });
    }

    public static void login(String phone, String password) {
        DaaoApplication.getInstance(RuntimeEnvironment.getApplication()).setMemberInfo(
                ServiceManager.getInstance().login(phone, password, LoginFrom.NORMAL, "").blockingFirst().getUserinfo());
    }

    /** Waits for a request made the app's way (answered on the main thread). */
    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> request) {
        // One slot holds either the value or the error, so the wait ends on both. RxJava never
        // emits null, so null means nothing has arrived yet.
        AtomicReference<Object> result = new AtomicReference<>();
        request.subscribe(result::set, result::set);
        TestUtil.waitFor(() -> result.get() != null);
        // AssertionError takes a Throwable argument as its cause, so the request's own error shows
        // in the failure.
        if (result.get() instanceof Throwable) {
            throw new AssertionError(result.get());
        }
        return (T) result.get();
    }

    /** A screen of the app that starts others (any one will do). */
    public static Activity caller() {
        // Only the intents this screen starts are read, so a bare Activity is enough.
        return open(Activity.class, new Intent(RuntimeEnvironment.getApplication(), Activity.class));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the whole start-up (create, start, resume). The idle then lets work posted
        // during it run.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestUtil.idle();
        return activity;
    }

    /** The screen the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The null check comes first. A different screen fails with the intent that was started in
        // its place.
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to be started, got " + intent);
        }
        return open(screen, intent);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        view.performClick();
        TestUtil.idle();
    }

    public static View row(RecyclerView list, int position) {
        // A view holder exists only once the row is bound, which can be after the adapter's data
        // arrives.
        TestUtil.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the latest dialog (MyDialog), null before any. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text is read from R.id.tv_dialog_text. A dialog without that view makes text()
        // throw.
        return dialog == null ? null : text(dialog.getWindow().getDecorView(), R.id.tv_dialog_text);
    }

    /** Waits for the request dialog (MyDialog) to show the given text. */
    public static void awaitDialog(String text) {
        // The dialog must be showing. A dismissed dialog can still report its last text.
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text.equals(dialogText()));
    }

    /** Picks an item of the latest list dialog (a sort or delivery menu). */
    public static void pickMenuItem(int which) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row view comes from the list's own adapter, and the position and the id are both
        // passed as which.
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        TestUtil.idle();
    }

    /** A pull on the list: the screen's refresh listener runs, as the layout calls it. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            // The listener is private, and setRefreshing(true) does not call it, so it is read by
            // reflection. If the field is renamed, every pull fails with IllegalStateException.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        TestUtil.idle();
    }

    /** The cart as the header's cart icon opens it, once its lines have loaded. */
    public static CartActivity openCart() {
        CartActivity cart = open(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        // shopping_notempty becomes visible once the lines are in. This also means openCart only
        // works on a non-empty cart.
        TestUtil.waitFor(() -> cart.findViewById(R.id.shopping_notempty).getVisibility() == View.VISIBLE);
        TestUtil.idle();
        return cart;
    }

    /** Checkout as the cart's settle button opens it, once the address and delivery days have loaded. */
    public static SettlementActivity openCheckout(CartActivity cart) {
        click(cart, R.id.btn_settlement);
        SettlementActivity checkout = next(cart, SettlementActivity.class);
        // The delivery days are only waited for when there is an address. Without one they never
        // load.
        TestUtil.waitFor(() -> checkout.address_detail.getText().length() > 0 && (!checkout.has_address || checkout.shippingTimes != null));
        return checkout;
    }

    public static ShippingTimeActivity openTimes(SettlementActivity checkout) {
        click(checkout, R.id.change_shipping_time);
        return next(checkout, ShippingTimeActivity.class);
    }

    /** Picks the first day's free slot and its first delivery option. */
    public static void chooseTime(SettlementActivity checkout) {
        ShippingTimeActivity times = openTimes(checkout);
        // day 0's first slot is fully booked in the seed; the second is free
        row(times.rvRightMenu, 1).performClick();
        TestUtil.idle();
        pickMenuItem(0);
    }
}
