/*
 * Callbacks a settlement or address screen receives from its presenter: the address list, delivery
 * times, fees, a placed order, a list refresh and a removed address.
 */
package com.jaldavan.daao.ui.iview;

import com.jaldavan.daao.model.entities.AddressResult;
import com.jaldavan.daao.model.entities.Checklist;
import com.jaldavan.daao.model.entities.Order;
import com.jaldavan.daao.model.entities.ShippingTimeResult;

/**
 * The settlement and address screens.
 */
public interface ISettlementView {
    void showAddress(AddressResult result);

    void shippinttime(ShippingTimeResult result);

    void refreshList();

    /** Removes the address at this position. */
    void delete(int position);

    void order_added(Order order);

    void showFee(Checklist checklist);
}
