package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.TestServer;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.CategoryResult;
import com.jaldavan.daao.model.entities.ConfigResult;
import com.jaldavan.daao.model.entities.CouponSetting;
import com.jaldavan.daao.model.entities.MemberInfo;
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

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the goods, detail, category and favourites tests: fresh server data, what the app
 * stores at start-up (config, categories, shipping areas, the first-order prompt already seen), the
 * seed user logged in, and screens opened the way the app opens them. closeAll destroys every screen
 * opened here, so none keeps listening on the bus.
 */
public final class GoodsSteps {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private GoodsSteps() {
    }

    public static void start() {
        TestServer.start().reset();
        Realm.getDefaultInstance().executeTransaction(r -> r.deleteAll());
        ConfigResult config = await(ServiceManager.getInstance().appConfig());
        CategoryResult categories = ServiceManager.getInstance().getCategory().blockingFirst();
        ShippingConfgResult areas = await(ServiceManager.getInstance().shopping_area());
        CouponSetting seen = new CouponSetting();
        seen.setFirst_coupon(false);
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.copyToRealmOrUpdate(config.getConfig());
            r.copyToRealmOrUpdate(categories.getCategorylist());
            r.copyToRealmOrUpdate(areas.getShopping_area());
            r.copyToRealmOrUpdate(seen);
        });
        MemberInfo member = new MemberInfo();
        member.setUser_id(1);
        DaaoApplication.getInstance(RuntimeEnvironment.getApplication()).setMemberInfo(member);
    }

    /** Waits for a request made the app's way (answered on the main thread). */
    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        request.subscribe(result::set, result::set);
        TestUtil.waitFor(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError(result.get());
        }
        return (T) result.get();
    }

    /** A screen of the app that starts others (any one will do). */
    public static Activity caller() {
        return open(Activity.class, new Intent(RuntimeEnvironment.getApplication(), Activity.class));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        TestUtil.idle();
        return controller.get();
    }

    /** The screen the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to be started, got " + intent);
        }
        return open(screen, intent);
    }

    public static void click(View view) {
        view.performClick();
        TestUtil.idle();
    }

    public static View row(RecyclerView list, int position) {
        TestUtil.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for the request dialog (MyDialog) to show the given text. */
    public static void awaitDialog(String text) {
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_text)));
    }

    public static void closeAll() {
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
