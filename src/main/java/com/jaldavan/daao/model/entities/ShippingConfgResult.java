package com.jaldavan.daao.model.entities;

import java.util.List;

/**
 * The shipping areas with their fees and the regions that map suburbs to areas.
 */
public class ShippingConfgResult {
    /**
     * Gson matches the JSON key shopping_area by field name, so the name must stay as it is.
     */
    private List<ShippingCofing> shopping_area;
    private List<Region> region;

    public List<ShippingCofing> getShopping_area() {
        return shopping_area;
    }

    public List<Region> getRegion() {
        return region;
    }
}
