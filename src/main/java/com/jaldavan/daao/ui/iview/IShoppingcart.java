package com.jaldavan.daao.ui.iview;

import com.jaldavan.daao.model.entities.ShippingCofing;
import com.jaldavan.daao.model.entities.ShoppingCartResult;

import java.util.List;

/**
 * The cart page.
 */
public interface IShoppingcart {
    /** Shows the cart; a null or empty result shows the empty cart. */
    void refreshUI(ShoppingCartResult result, List<ShippingCofing> shippingCofingList);
}
