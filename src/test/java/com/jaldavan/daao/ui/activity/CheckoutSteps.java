package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.TestServer;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.ConfigResult;
import com.jaldavan.daao.model.entities.ShippingConfgResult;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.realm.Realm;
import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the cart and checkout tests: fresh server data, the data the app keeps after its
 * start (config and shipping areas), a logged-in seed user, and the screens opened the way the app
 * opens them. Every screen opened here is destroyed by closeAll, so none keeps listening on the bus.
 */
final class CheckoutSteps {
    static final String PHONE = "0412345678";

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private CheckoutSteps() {
    }

    static ShopServer start() {
        ShopServer server = TestServer.start();
        server.reset();
        Realm.getDefaultInstance().executeTransaction(r -> r.deleteAll());
        ConfigResult config = await(ServiceManager.getInstance().appConfig());
        ShippingConfgResult areas = await(ServiceManager.getInstance().shopping_area());
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.copyToRealmOrUpdate(config.getConfig());
            r.copyToRealmOrUpdate(areas.getShopping_area());
        });
        login(PHONE, "123456");
        return server;
    }

    static void login(String phone, String password) {
        DaaoApplication.getInstance(RuntimeEnvironment.getApplication()).setMemberInfo(
                ServiceManager.getInstance().login(phone, password, "normal", "").blockingFirst().getUserinfo());
    }

    /** Waits for a request made the app's way (answered on the main thread). */
    @SuppressWarnings("unchecked")
    static <T> T await(Observable<T> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        request.subscribe(result::set, result::set);
        TestUtil.waitFor(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError(result.get());
        }
        return (T) result.get();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        TestUtil.idle();
        return controller.get();
    }

    /** The screen the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to be started, got " + intent);
        }
        return open(screen, intent);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestUtil.idle();
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The cart as the header's cart icon opens it, once its lines have loaded. */
    static CartActivity openCart() {
        CartActivity cart = open(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        TestUtil.waitFor(() -> cart.findViewById(R.id.shopping_notempty).getVisibility() == View.VISIBLE);
        TestUtil.idle();
        return cart;
    }

    /** Checkout as the cart's settle button opens it, once the address and delivery days have loaded. */
    static SettlementActivity openCheckout(CartActivity cart) {
        click(cart, R.id.btn_settlement);
        SettlementActivity checkout = next(cart, SettlementActivity.class);
        TestUtil.waitFor(() -> checkout.address_detail.getText().length() > 0 && (!checkout.has_address || checkout.shippingTimes != null));
        return checkout;
    }

    static ShippingTimeActivity openTimes(SettlementActivity checkout) {
        click(checkout, R.id.change_shipping_time);
        return next(checkout, ShippingTimeActivity.class);
    }

    static void pickMenuItem(int which) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        TestUtil.idle();
    }

    /** Picks the first day's free slot and its first delivery option. */
    static void chooseTime(SettlementActivity checkout) {
        ShippingTimeActivity times = openTimes(checkout);
        // day 0's first slot is fully booked in the seed; the second is free
        row(times.rvRightMenu, 1).performClick();
        TestUtil.idle();
        pickMenuItem(0);
    }

    static void closeAll() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                try {
                    controller.pause().stop().destroy();
                } catch (RuntimeException e) {
                    controller.destroy();
                }
            }
        }
        opened.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
