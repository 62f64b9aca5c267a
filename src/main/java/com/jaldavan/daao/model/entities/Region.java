package com.jaldavan.daao.model.entities;

import io.realm.RealmObject;
import io.realm.com_jaldavan_daao_model_entities_RegionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Region extends RealmObject implements com_jaldavan_daao_model_entities_RegionRealmProxyInterface {
    private int region_id;
    private String region_name;
    private int shipping_area_id;

    /// REALM
    public Region() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Region(int region_id, String region_name, int shipping_area_id) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$region_id(region_id);
        realmSet$region_name(region_name);
        realmSet$shipping_area_id(shipping_area_id);
    }

    public Region clone(){
        return new Region(getRegion_id(),getRegion_name(),getShipping_area_id());
    }

    public int getRegion_id() {
        return realmGet$region_id();
    }

    public void setRegion_id(int region_id) {
        realmSet$region_id(region_id);
    }

    public String getRegion_name() {
        return realmGet$region_name();
    }

    public void setRegion_name(String region_name) {
        realmSet$region_name(region_name);
    }

    public int getShipping_area_id() {
        return realmGet$shipping_area_id();
    }

    public void setShipping_area_id(int shipping_area_id) {
        realmSet$shipping_area_id(shipping_area_id);
    }

    @Override
    public int realmGet$region_id() {
        return region_id;
    }

    @Override
    public String realmGet$region_name() {
        return region_name;
    }

    @Override
    public int realmGet$shipping_area_id() {
        return shipping_area_id;
    }

    @Override
    public void realmSet$region_id(int region_id) {
        this.region_id = region_id;
    }

    @Override
    public void realmSet$region_name(String region_name) {
        this.region_name = region_name;
    }

    @Override
    public void realmSet$shipping_area_id(int shipping_area_id) {
        this.shipping_area_id = shipping_area_id;
    }
}
