/*
 * Stores one shipping area's fee settings as a Realm-persisted object, with every fee kept as an
 * int and the area identified by shipping_area_id. Callers fill it either field by field through
 * the setters or all at once through the eleven-argument constructor. clone builds a new instance
 * from the current field values.
 */
package com.jaldavan.daao.model.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ShippingCofing extends RealmObject{

    private int base_fee;
    private int basic_fee;
    private int free_money;
    /**
     * Realm uses this as the primary key, so each stored ShippingCofing must have a distinct
     * shipping_area_id.
     */
    @PrimaryKey
    private int shipping_area_id;

    private String shipping_name;
    private String shipping_code;
    private int support_cod;
    private String shipping_area_name;
    private int item_fee;
    private int pay_fee;
    private int step_fee;
    /**
     * Realm needs a public no-argument constructor to create instances of a RealmObject subclass,
     * so this must stay even though it does nothing.
     */
    public ShippingCofing(){}

    /**
     * Parameters come in alphabetical order, not field order: base_fee, basic_fee, free_money,
     * item_fee, pay_fee, shipping_area_id, and so on. Most arguments are ints, so passing two of
     * them in the wrong position still compiles and silently stores the wrong values.
     */
    public ShippingCofing(int base_fee, int basic_fee, int free_money, int item_fee, int pay_fee, int shipping_area_id, String shipping_area_name, String shipping_code, String shipping_name, int step_fee, int support_cod) {
        this.base_fee = base_fee;
        this.basic_fee = basic_fee;
        this.free_money = free_money;
        this.item_fee = item_fee;
        this.pay_fee = pay_fee;
        this.shipping_area_id = shipping_area_id;
        this.shipping_area_name = shipping_area_name;
        this.shipping_code = shipping_code;
        this.shipping_name = shipping_name;
        this.step_fee = step_fee;
        this.support_cod = support_cod;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getShipping_code() {
        return shipping_code;
    }

    public void setShipping_code(String shipping_code) {
        this.shipping_code = shipping_code;
    }

    public int getSupport_cod() {
        return support_cod;
    }

    public void setSupport_cod(int support_cod) {
        this.support_cod = support_cod;
    }

    public int getShipping_area_id() {
        return shipping_area_id;
    }

    public void setShipping_area_id(int shipping_area_id) {
        this.shipping_area_id = shipping_area_id;
    }

    public String getShipping_area_name() {
        return shipping_area_name;
    }

    public void setShipping_area_name(String shipping_area_name) {
        this.shipping_area_name = shipping_area_name;
    }

    public int getItem_fee() {
        return item_fee;
    }

    public void setItem_fee(int item_fee) {
        this.item_fee = item_fee;
    }

    public int getBasic_fee() {
        return basic_fee;
    }

    public void setBasic_fee(int basic_fee) {
        this.basic_fee = basic_fee;
    }

    public int getFree_money() {
        return free_money;
    }

    public void setFree_money(int free_money) {
        this.free_money = free_money;
    }

    public int getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(int pay_fee) {
        this.pay_fee = pay_fee;
    }

    public int getStep_fee() {
        return step_fee;
    }

    public void setStep_fee(int step_fee) {
        this.step_fee = step_fee;
    }

    public int getBase_fee() {
        return base_fee;
    }

    public void setBase_fee(int base_fee) {
        this.base_fee = base_fee;
    }

    /**
     * Copies all eleven fields through the constructor instead of calling super.clone, so the
     * result is a new standalone object. Its strings are shared with the source, which is harmless
     * because strings are immutable.
     */
    @Override
    public ShippingCofing clone() {
        return new ShippingCofing(base_fee,basic_fee,free_money,item_fee,pay_fee,shipping_area_id,shipping_area_name,shipping_code,shipping_name,step_fee,support_cod);
    }
}
