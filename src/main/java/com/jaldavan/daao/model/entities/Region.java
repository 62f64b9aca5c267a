/*
 * Stores a region id, a name and a shipping area id as a Realm object, with a clone that copies
 * all three values into a new instance.
 */
package com.jaldavan.daao.model.entities;

import io.realm.RealmObject;

public class Region extends RealmObject {
    private int region_id;
    private String region_name;
    private int shipping_area_id;

    /**
     * Realm requires a public no-argument constructor.
     */
    public Region() {
    }

    public Region(int region_id, String region_name, int shipping_area_id) {
        this.region_id = region_id;
        this.region_name = region_name;
        this.shipping_area_id = shipping_area_id;
    }

    /**
     * Reads through the getters into the three-argument constructor, so the copy is a new instance
     * that is not attached to any Realm.
     */
    public Region clone(){
        return new Region(getRegion_id(),getRegion_name(),getShipping_area_id());
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public int getShipping_area_id() {
        return shipping_area_id;
    }

    public void setShipping_area_id(int shipping_area_id) {
        this.shipping_area_id = shipping_area_id;
    }
}
