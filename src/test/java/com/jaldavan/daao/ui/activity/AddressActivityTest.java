/*
 * Each test starts the screens through Screens.start. It opens AddressActivity with an intent,
 * waits for the seed user's three addresses to load, then acts on rows of the RecyclerView and
 * checks toasts, dialogs, events sent on the bus, or the server's answer.
 */
package com.jaldavan.daao.ui.activity;

import android.content.Intent;
import android.view.View;

import com.jaldavan.daao.R;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.ChangeDefaultAddressEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static com.jaldavan.daao.ui.activity.Screens.await;
import static com.jaldavan.daao.ui.activity.Screens.click;
import static com.jaldavan.daao.ui.activity.Screens.open;
import static com.jaldavan.daao.ui.activity.Screens.row;
import static com.jaldavan.daao.ui.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The address book of the seed user: 张三 in Box Hill (the default), 李四 in Glen Waverley, 张三 in Clayton. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    @Before
    public void setUp() {
        Screens.start();
    }

    /**
     * Waits until the list holds count entries, then idles once more so the RecyclerView binds its
     * rows before row() reads them. It returns the same activity so it can wrap open().
     */
    static AddressActivity waitForList(AddressActivity book, int count) {
        TestUtil.waitFor(() -> book.list.size() == count);
        TestUtil.idle();
        return book;
    }

    @Test
    public void theDefaultAddressCannotBeDeleted() {
        AddressActivity book = waitForList(open(AddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)), 3);
        View home = row(book.rv_address, 0);
        assertEquals("12 Station St, Box Hill VIC 3128", text(home, R.id.address_detail));

        // Tapping delete on the default address only shows a toast. No confirm dialog appears and
        // the list stays at 3.
        click(home.findViewById(R.id.btn_delete));

        assertEquals("默认地址不能删除", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, book.list.size());
    }

    @Test
    public void choosingAnAddressFromCheckoutMakesItTheDefaultAndCloses() {
        List<ChangeDefaultAddressEvent> posted = new ArrayList<>();
        // Subscribes before opening, because the bus is a PublishSubject and does not replay
        // events sent earlier.
        Disposable listening = RxBus.getInstance().toObservable(ChangeDefaultAddressEvent.class).subscribe(posted::add);
        // as SettlementActivity opens it from its address panel
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("from_settlement", true);
        AddressActivity book = waitForList(open(AddressActivity.class, intent), 3);

        // Row 1 is the second address in seed order. With from_settlement set, tapping it chooses
        // the address.
        row(book.rv_address, 1).findViewById(R.id.ll_item).performClick();

        TestUtil.waitFor(book::isFinishing);
        // Disposed here so the subscription does not outlive the test.
        listening.dispose();
        assertEquals(1, posted.size());
        // The server now reports address id 2, the second seed address, as user 1's default.
        assertEquals(2, await(ServiceManager.getInstance().user_address(1)).getDefault_id());
    }
}
