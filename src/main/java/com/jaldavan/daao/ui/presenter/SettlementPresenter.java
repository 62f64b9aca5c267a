/*
 * Drives the checkout screen. It loads addresses and shipping times, sets the default address,
 * deletes and edits addresses, submits the order, records a PayPal payment and checks phone codes.
 * Most server calls use the user id from the application's member info, and several continue only
 * when LoginActivity.checkLoginTo returns true. Results go either to the ISettlementView or to
 * callbacks from the caller. RxBus events tell other listeners to reload addresses, the default
 * address, the cart or the image code. Every subscription is added to the inherited disposables,
 * and each HttpProcessObserver exposes a dialog that the handlers update or dismiss.
 */
package com.jaldavan.daao.ui.presenter;

import android.app.Activity;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.callback.ICallBackDialog;
import com.jaldavan.daao.callback.ICallBackOne;
import com.jaldavan.daao.model.api.HttpObserver;
import com.jaldavan.daao.model.api.HttpProcessObserver;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.Address;
import com.jaldavan.daao.model.entities.AddressInfoResult;
import com.jaldavan.daao.model.entities.AddressResult;
import com.jaldavan.daao.model.entities.CommonResult;
import com.jaldavan.daao.model.entities.OrderInfoReult;
import com.jaldavan.daao.model.entities.Region;
import com.jaldavan.daao.model.entities.ShippingTimeResult;
import com.jaldavan.daao.model.entities.ShoppingCart;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.ChangeDefaultAddressEvent;
import com.jaldavan.daao.rxbus.events.ClearImageCode;
import com.jaldavan.daao.rxbus.events.RefrshAddressEvent;
import com.jaldavan.daao.rxbus.events.ReloadCart;
import com.jaldavan.daao.ui.activity.LoginActivity;
import com.jaldavan.daao.ui.base.BasePresenter;
import com.jaldavan.daao.ui.iview.ISettlementView;
import com.jaldavan.daao.ui.views.DialogType;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SettlementPresenter extends BasePresenter<ISettlementView> {

    /**
     * Region list read by index through getDistrict. It starts empty.
     */
    protected ArrayList<Region> district = new ArrayList<>();

    public SettlementPresenter(Activity context) {
        super(context);
    }

    @Override
    public void load() {

    }

    /**
     * Reads the ArrayList directly, so any index outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public Region getDistrict(int index) {
        return district.get(index);
    }

    /**
     * Runs only when the login check passes, and passes the whole address result to the view.
     */
    public void loadAddress() {
        if (LoginActivity.checkLoginTo(context)) {
            int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
            disposables.add(ServiceManager.getInstance().user_address(user_id).subscribeWith(new HttpObserver<AddressResult>(context) {
                @Override
                public void onNext(AddressResult result) {
                    iview.showAddress(result);
                }
            }));
        }
    }

    /**
     * Follows the same login-gated pattern as loadAddress. The result goes to iview.shippinttime.
     */
    public void getShippingTime() {
        if (LoginActivity.checkLoginTo(context)) {
            int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
            disposables.add(ServiceManager.getInstance().shipping_time(user_id).subscribeWith(new HttpObserver<ShippingTimeResult>(context) {
                @Override
                public void onNext(ShippingTimeResult result) {
                    iview.shippinttime(result);
                }
            }));
        }
    }

    /**
     * Has two modes. With from_settlement true, onNext posts ChangeDefaultAddressEvent and
     * onComplete dismisses the dialog and finishes the activity, skipping base completion. With
     * false, it shows a two-second success dialog, refreshes the view's list and then runs base
     * completion.
     */
    public void set_default_address(int address_id,
                                    Activity activity,
                                    boolean from_settlement) {
        if (LoginActivity.checkLoginTo(context)) {
            int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
            disposables.add(ServiceManager.getInstance().set_default_address(user_id, address_id).subscribeWith(new HttpProcessObserver<AddressResult>(context) {
                @Override
                public void onComplete() {
                    if (from_settlement) {
                        dialog.dismiss();
                        activity.finish();
                    } else {
                        // Base completion runs only in the address-list mode, because in the
                        // settlement mode the activity is finished directly.
                        super.onComplete();
                    }
                }

                @Override
                public void onNext(AddressResult result) {
                    if (from_settlement) {
                        RxBus.getInstance().post(new ChangeDefaultAddressEvent());
                    } else {
                        dialog.show_2second(DialogType.SUCCESS, "设置成功");
                        iview.refreshList();
                    }

                }
            }));
        }
    }

    /**
     * pos is not sent to the server. It is handed back to iview.delete after success so the view
     * can remove that row.
     */
    public void user_address_delete(int address_id, int pos) {
        if (LoginActivity.checkLoginTo(context)) {
            int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
            disposables.add(ServiceManager.getInstance().user_address_delete(user_id, address_id).subscribeWith(new HttpProcessObserver<AddressResult>(context) {
                @Override
                public void onNext(AddressResult result) {
                    dialog.show_2second(DialogType.SUCCESS, "删除成功");
                    iview.delete(pos);
                }
            }));
        }
    }

    /**
     * Looks up a region name by matching the "region_id" field in the caller's Realm, and the
     * caller keeps ownership of that Realm. Ids of 0 or below return "" without a query. A
     * missing, invalid or unloaded row also returns "", so for example region_id 0 gives "".
     */
    public String getNameById(Realm realm, int region_id) {
        if (region_id > 0) {
            Region result = realm.where(Region.class).equalTo("region_id", region_id).findFirst();
            if (result != null && result.isValid() && result.isLoaded()) {
                return result.getRegion_name();
            }
        }
        return "";

    }

    public String getAddress(Address address) {
        return address.getAddress();
    }

    /**
     * An address_id above 0 counts as an existing address and shows the "modified" message.
     * Otherwise it shows the "added" message, so an id of 0 reports an add. After success it posts
     * both the refresh event and the default-address event so both address views reload.
     */
    public void address_edit(Address address) {
        int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
        disposables.add(ServiceManager.getInstance().user_address_edit(user_id, address).subscribeWith(new HttpProcessObserver<AddressInfoResult>(context) {
            @Override
            public void onNext(AddressInfoResult result) {
                dialog.show_2second(DialogType.SUCCESS, address.getAddress_id()>0?"修改成功":"添加成功", true);
                RxBus.getInstance().post(new RefrshAddressEvent());
                RxBus.getInstance().post(new ChangeDefaultAddressEvent());
            }
        }));
    }

    /**
     * Submits an order for the selected cart rows. Only rows with sel_state equal to 1 contribute
     * their rec_id.
     */
    public void order_add(String goods_amount, String shipping_fee, int payment_code,
                          String shipping_time, List<ShoppingCart> goods,
                          int date_id, String coupon_id, int menu_id) {
        int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
        List<String> rec_ids = new ArrayList<>();
        // For example, carts with rec_id 11, 12 and 14, where only 11 and 14 are selected, give
        // "11,14". If nothing is selected, the list is empty and the joined string is empty.
        for (ShoppingCart cart : goods) {
            if (cart.getSel_state() == 1) {
                rec_ids.add(cart.getRec_id() + "");
            }
        }
        // Converts the list to an array for StringUtils.join, which produces the comma-separated
        // id list sent to order_add.
        String[] strings = rec_ids.toArray(new String[rec_ids.size()]);
        disposables.add(ServiceManager.getInstance().order_add(user_id, goods_amount, shipping_fee,
                payment_code, shipping_time, StringUtils.join(strings, ","),
                date_id, coupon_id, menu_id).subscribeWith(new HttpProcessObserver<OrderInfoReult>(context) {
            private OrderInfoReult value;

            // Closes the dialog itself and does not call base completion. It then passes the order
            // from the buffered value to the view.
            @Override
            public void onComplete() {
                dialog.dismiss();
                iview.order_added(value.getOrder());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed order posts ReloadCart so cart listeners fetch the server's cart again.
                RxBus.getInstance().post(new ReloadCart());
            }

            @Override
            public void onNext(OrderInfoReult o) {
                value = o;
            }
        }));
    }

    /**
     * Keeps the result and reports it on completion. Unlike the order screen's version, it leaves
     * the dialog state unchanged and passes the dialog as it is.
     */
    public void payment_paypal(String order_sn, String payment_id, ICallBackDialog<OrderInfoReult> callBack) {
        int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
        disposables.add(ServiceManager.getInstance().payment_paypal(user_id, order_sn, payment_id).subscribeWith(new HttpProcessObserver<OrderInfoReult>(context) {
            private OrderInfoReult value;

            @Override
            public void onComplete() {
                callBack.apply(value,dialog);
            }

            @Override
            public void onNext(OrderInfoReult o) {
                value = o;
            }
        }));
    }


    /**
     * Confirms a phone code. ClearImageCode is posted on both success and error, the same as in
     * the SMS request flow.
     */
    public void phone_confirm(String code, ICallBackOne callBack) {
        int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
        disposables.add(ServiceManager.getInstance().phone_confirm(user_id, code).subscribeWith(new HttpProcessObserver<CommonResult>(context) {
            @Override
            public void onNext(CommonResult result) {
                RxBus.getInstance().post(new ClearImageCode());
                callBack.apply(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                RxBus.getInstance().post(new ClearImageCode());
            }
        }));
    }


    /**
     * Buffers the check result and passes it to the callback together with the dialog only once
     * the stream completes.
     */
    public void check_code(String code, ICallBackDialog<CommonResult> callBack) {
        int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
        disposables.add(ServiceManager.getInstance().check_code(user_id, code).subscribeWith(new HttpProcessObserver<CommonResult>(context) {
            private CommonResult value;

            @Override
            public void onNext(CommonResult result) {
                value = result;
            }

            @Override
            public void onComplete() {
                callBack.apply(value,dialog);
            }
        }));
    }

}
