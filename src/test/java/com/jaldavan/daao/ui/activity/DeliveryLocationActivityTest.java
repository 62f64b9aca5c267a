package com.jaldavan.daao.ui.activity;

import com.jaldavan.daao.R;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.jaldavan.daao.ui.activity.Screens.await;
import static com.jaldavan.daao.ui.activity.Screens.next;
import static com.jaldavan.daao.ui.activity.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The courier map opened from the delivering seed order. The server's courier D1001 moves one point of its route per
 * request, from Burwood towards the customer, and its last two points lie inside the delivery fence.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryLocationActivityTest {
    /** The 8-second polling clock. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        Screens.start();
        // The polling interval runs on the computation scheduler, so it is moved onto the test
        // clock before any screen opens. tearDown puts the real schedulers back.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void assertAt(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-6);
        assertEquals(expected.longitude, actual.longitude, 1e-6);
    }

    private void poll(DeliveryLocationActivity map, double latitude) {
        clock.advanceTimeBy(8, TimeUnit.SECONDS);
        // The poll is done once the marker sits at the expected latitude, within 1e-6 degrees.
        TestUtil.waitFor(() -> map.marker != null && Math.abs(map.marker.getPosition().latitude - latitude) < 1e-6);
    }

    /** The map of the delivering order, from its row's location link, after the first poll. */
    private DeliveryLocationActivity openMap() {
        OrderActivity orders = OrderActivityTest.openOrders(2);
        row(orders.orders, 0).findViewById(R.id.tv_location).performClick();
        DeliveryLocationActivity map = next(orders, DeliveryLocationActivity.class);
        // Before the clock fires, only latLng is set and there is no car marker.
        assertAt(new LatLng(-37.8189, 145.1218), map.latLng);
        assertNull(map.marker);
        // triggerActions runs the poll due at time zero without moving the clock.
        clock.triggerActions();
        TestUtil.waitFor(() -> map.marker != null);
        return map;
    }

    @Test
    public void theCarFollowsTheCourierOutsideTheFenceUntilThePollingEnds() {
        AtomicReference<Throwable> uncaught = new AtomicReference<>();
        RxJavaPlugins.setErrorHandler(uncaught::set);
        DeliveryLocationActivity map = openMap();
        assertAt(new LatLng(-37.8496, 145.1150), map.marker.getPosition());
        // Each poll moves the car about 0.0075° north: -37.8496, -37.8420, -37.8345, -37.8270.
        poll(map, -37.8420);
        poll(map, -37.8345);
        poll(map, -37.8270);
        assertAt(new LatLng(-37.8270, 145.1195), map.marker.getPosition());

        // the next two points are inside the fence: the car stays where it was last seen outside
        clock.advanceTimeBy(16, TimeUnit.SECONDS);
        TestUtil.idle();
        assertAt(new LatLng(-37.8270, 145.1195), map.marker.getPosition());

        // received: the server no longer gives the courier's position, and the refused poll ends the polling quietly
        await(ServiceManager.getInstance().affirm_received(1, 2));
        clock.advanceTimeBy(8, TimeUnit.SECONDS);
        TestUtil.idle();
        // A refused poll that surfaced as an undelivered error would be caught here.
        assertNull(uncaught.get());
        assertAt(new LatLng(-37.8270, 145.1195), map.marker.getPosition());
    }
}
