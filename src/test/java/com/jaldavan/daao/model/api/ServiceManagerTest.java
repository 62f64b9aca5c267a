package com.jaldavan.daao.model.api;

import com.jaldavan.daao.TestServer;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.entities.Address;
import com.jaldavan.daao.model.entities.Goods;
import com.jaldavan.daao.model.entities.GoodsResult;
import com.jaldavan.daao.model.entities.LoginResult;
import com.jaldavan.daao.model.entities.Order;
import com.jaldavan.daao.model.entities.ShippingTime;
import com.jaldavan.daao.model.entities.ShoppingCart;
import com.jaldavan.daao.model.entities.ShoppingCartResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The app's ServiceManager, called with the arguments the presenters pass, against the shop server stand-in.
 * (DaaoApplication.onCreate has already given ServiceManager its context.)
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {
    private static final String PHONE = "0411222333";
    private ShopServer server;
    private ServiceManager api;

    @Before
    public void setUp() {
        server = TestServer.start();
        server.reset();
        api = ServiceManager.getInstance();
    }

    @Test
    public void registersWithTheSmsCodeThenLogsIn() {
        // RegisterActivity → RegisterPresenter.send_sms("2", mobile, image_code) → ServiceManager.send_sms(type, mobile, code)
        assertEquals(60, await(api.send_sms("2", PHONE, "")).getKeeptime());
        // RegisterPresenter: register(mobile, password, code, loginfrom, open_id, unionid, invite_code, referrer)
        LoginResult registered = await(api.register(PHONE, "secret1", server.smsCode(PHONE), "normal", "", "", "", ""));
        assertTrue(registered.getUserinfo().getUser_id() > 0);

        LoginResult login = api.login(PHONE, "secret1", "normal", "").blockingFirst();
        assertEquals(registered.getUserinfo().getUser_id(), login.getUserinfo().getUser_id());
        assertEquals("用户名或密码错误", refusal(api.login(PHONE, "wrong", "normal", "")).getMessage());
    }

    @Test
    public void goodsPageSearchAndSort() {
        GoodsResult first = await(api.getGoods(1, 154, 0, ""));
        assertEquals(10, first.getList().size());
        GoodsResult last = await(api.getGoods(first.getTid(), 154, 0, ""));
        assertEquals(0, last.getTid());
        assertEquals(4, last.getList().size());

        List<Goods> found = await(api.getGoods(1, 0, 0, "苹果")).getList();
        assertEquals(3, found.size());
        for (Goods goods : found) {
            assertTrue(goods.getGoods_name().contains("苹果"));
        }

        List<Goods> dearFirst = await(api.getGoods(1, 155, 2, "")).getList();
        for (int i = 1; i < dearFirst.size(); i++) {
            assertTrue(dearFirst.get(i - 1).getShop_price() >= dearFirst.get(i).getShop_price());
        }
    }

    @Test
    public void cartAddChangeSelectRemove() {
        // GoodsPresenter.addToCartOne(user_id, goods_id, number): seed cart holds 2 + 1 items
        assertEquals(5, await(api.addToCartOne(1, 1004, 2)).getNumber());
        assertEquals(1, line(await(api.addToCart(1, 1004, 1)), 1004).getBuy_number());
        // ShoppingcartPresenter.cart_goods_sel(rec_id, user_id, sel_state) passes the goods id first
        assertEquals(0, await(api.cart_goods_sel(1004, 1, 0)).getSel_state());
        assertEquals(0, line(await(api.getCartList(1)), 1004).getSel_state());
        await(api.addToCart(1, 1004, 0));
        assertNull(line(await(api.getCartList(1)), 1004));
        // goods 1003 has one left
        assertTrue(refusal(api.addToCartOne(1, 1003, 2)).getMessage().contains("库存不足"));
    }

    @Test
    public void orderFromTheCartEmptiesItsLinesAndIsListed() {
        int dateId = 0;
        for (ShippingTime.Config slot : await(api.shipping_time(1)).getShipping_time().get(0).getConfig()) {
            if (dateId == 0 && slot.getIsfull() == 0 && slot.getEnable() == 1) {
                dateId = slot.getDate_id();
            }
        }
        // SettlementActivity: goods amount (2 × 2.50 + promoted 1.99), shipping, payment_code, time text, rec ids, date_id,
        // coupon id, menu id
        Order order = await(api.order_add(1, "6.99", "5.0", 5, "周一 12:00-15:00", "1,2", dateId, "0", 0)).getOrder();

        assertTrue(await(api.getCartList(1)).getCartlist().isEmpty());
        Order listed = await(api.order_list2(1, 1)).getList().get(0);
        assertEquals(order.getOrder_sn(), listed.getOrder_sn());
        assertEquals("11.99", listed.getOrder_amount());
    }

    @Test
    public void theDefaultAddressCannotBeDeleted() {
        assertEquals(1, await(api.user_address(1)).getDefault_id());
        assertEquals("默认地址不能删除", refusal(api.user_address_delete(1, 1)).getMessage());

        for (Address address : await(api.user_address_delete(1, 3)).getAddress()) {
            assertFalse(address.getAddress_id() == 3);
        }
    }

    @Test
    public void aWrongSignatureIsRefused() {
        System.setProperty("shop.server.secret", "another-secret");
        try {
            ApiException e = refusal(api.getCategory());
            assertEquals(401, e.getCode());
        } finally {
            System.clearProperty("shop.server.secret");
        }
    }

    private static ShoppingCart line(ShoppingCartResult result, int goodsId) {
        for (ShoppingCart line : result.getCartlist()) {
            if (line.getGoods_id() == goodsId) {
                return line;
            }
        }
        return null;
    }

    /** Subscribes as the presenters do (results arrive on the main thread) and waits for the outcome. */
    private static Object outcome(Observable<?> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.subscribe(result::set, result::set);
        TestUtil.waitFor(() -> result.get() != null);
        return result.get();
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Observable<T> call) {
        Object result = outcome(call);
        if (result instanceof Throwable) {
            throw new AssertionError("call failed: " + result, (Throwable) result);
        }
        return (T) result;
    }

    private static ApiException refusal(Observable<?> call) {
        Object result = outcome(call);
        if (!(result instanceof ApiException)) {
            fail("expected the server to refuse, got " + result);
        }
        return (ApiException) result;
    }
}
