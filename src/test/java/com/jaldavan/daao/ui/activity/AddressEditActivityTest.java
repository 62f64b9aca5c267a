/*
 * Robolectric tests for adding an address from the address book. setUp stores the delivery regions
 * from the server's shopping area in Realm, opens the address list with its three seed addresses,
 * taps add, and then taps the address row of the editor, keeping the MapsActivity intent this
 * starts. mapAnswers returns a picked point to the editor against that intent. The first test
 * saves a point inside a region and finds it as a fourth row. The second test checks that points
 * outside the regions start WebViewActivity with a page from Constant and leave the address empty.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaldavan.daao.Constant;
import com.jaldavan.daao.R;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.Address;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import static com.jaldavan.daao.ui.activity.Screens.await;
import static com.jaldavan.daao.ui.activity.Screens.click;
import static com.jaldavan.daao.ui.activity.Screens.next;
import static com.jaldavan.daao.ui.activity.Screens.open;
import static com.jaldavan.daao.ui.activity.Screens.row;
import static com.jaldavan.daao.ui.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Adding an address from the address book, with the point picked on the map (MapsActivity's answer fed back). */
@RunWith(RobolectricTestRunner.class)
public class AddressEditActivityTest {
    private AddressActivity book;
    private AddressEditActivity edit;
    /**
     * The MapsActivity request started in setUp; receiveResult needs this same intent so the
     * shadow can match the answer to its request code.
     */
    private Intent pick;

    @Before
    public void setUp() {
        Screens.start();
        // the delivery regions the app keeps after its start
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(await(ServiceManager.getInstance().shopping_area()).getRegion()));
        // Waiting for three rows fixes the starting size, which is why the saved address is looked
        // for at index 3 and the list size 4.
        book = AddressActivityTest.waitForList(open(AddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)), 3);
        click(book, R.id.btn_add_address);
        edit = next(book, AddressEditActivity.class);
        click(edit, R.id.address_row);
        // getNextStartedActivity consumes the intent, so a later peekNextStartedActivity in a test
        // only sees activities started after this one.
        pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), pick.getComponent().getClassName());
    }

    /** What MapsActivity answers for a point the geocoder places in the given suburb. */
    private void mapAnswers(String district, String zipcode, String text, double lat, double lng) {
        // a new object, as the answer arrives from another screen on a device (here the extra is the editor's own address)
        Address picked = new Address();
        picked.setDistrict(district);
        picked.setZipcode(zipcode);
        picked.setAddress(text);
        picked.setLatitude(lat);
        picked.setLongitude(lng);
        // The editor reads the picked point from the "address" extra of a RESULT_OK answer.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", picked));
    }

    @Test
    public void anAddressPickedOnTheMapIsSavedAndListed() {
        edit.etConsignee.setText("王五");
        edit.etMobile.setText("0434567890");
        mapAnswers("Doncaster", "3108", "Doncaster VIC 3108, Australia", -37.7877, 145.1238);
        // The editor fills etAddress only after it handles the result, so the test waits for the
        // text before it saves.
        TestUtil.waitFor(() -> edit.etAddress.getText().toString().equals("Doncaster VIC 3108, Australia"));

        click(edit, R.id.btn_save);

        TestUtil.waitFor(() -> book.list.size() == 4);
        // Row 3 may lie below the visible rows; scrolling and idling lets the RecyclerView lay it
        // out before row() looks it up.
        book.rv_address.scrollToPosition(3);
        TestUtil.idle();
        View added = row(book.rv_address, 3);
        assertEquals("王五", text(added, R.id.address_consignee));
        assertEquals("Doncaster VIC 3108, Australia", text(added, R.id.address_detail));
        Address saved = book.list.get(3);
        assertEquals("Doncaster", saved.getDistrict());
        assertEquals("3108", saved.getZipcode());
    }

    @Test
    public void aPlaceOutsideTheDeliveryAreasOpensTheOtherRegionPages() {
        // Melbourne's region has no shipping area
        mapAnswers("Melbourne", "3000", "Melbourne VIC 3000, Australia", -37.8136, 144.9631);

        // The region check runs after the result is handled, so the test waits until a page has
        // been started.
        TestUtil.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent page = shadowOf(edit).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Constant.WEB_OTERH2[1], page.getStringExtra("url"));
        // A refused point leaves the address field empty.
        assertEquals("", edit.etAddress.getText().toString());

        // picked again, the map confirmed before it found a place: no postcode
        click(edit, R.id.address_row);
        Intent again = shadowOf(edit).getNextStartedActivity();
        // A real MapsActivity is opened with the editor's second request and confirmed at once,
        // and its own result code and intent are passed back to the editor.
        MapsActivity maps = open(MapsActivity.class, again);
        click(maps, R.id.header_ok);
        shadowOf(edit).receiveResult(again, shadowOf(maps).getResultCode(), shadowOf(maps).getResultIntent());

        TestUtil.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        // With no postcode in the answer, the editor opens WEB_OTERH[1] instead of the
        // WEB_OTERH2[1] page used for Melbourne.
        assertEquals(Constant.WEB_OTERH[1], shadowOf(edit).getNextStartedActivity().getStringExtra("url"));
        assertEquals("", edit.etAddress.getText().toString());

        // a district that no delivery region names is outside them as well
        mapAnswers("Geelong", "3220", "Geelong VIC 3220, Australia", -38.1499, 144.3617);
        TestUtil.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        // Geelong gets the same page as Melbourne, so a district with no matching region is
        // handled like one whose region has no shipping area.
        assertEquals(Constant.WEB_OTERH2[1], shadowOf(edit).getNextStartedActivity().getStringExtra("url"));
    }
}
