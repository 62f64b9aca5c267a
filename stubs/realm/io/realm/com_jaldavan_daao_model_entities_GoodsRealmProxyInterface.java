package io.realm;

/**
 * Stand-in for the accessor interface Realm's annotation processor generates for Goods.
 */
public interface com_jaldavan_daao_model_entities_GoodsRealmProxyInterface {
    int realmGet$agent();
    void realmSet$agent(int value);
    String realmGet$cat_desc();
    void realmSet$cat_desc(String value);
    int realmGet$cat_id();
    void realmSet$cat_id(int value);
    int realmGet$goods_id();
    void realmSet$goods_id(int value);
    String realmGet$goods_img();
    void realmSet$goods_img(String value);
    String realmGet$goods_name();
    void realmSet$goods_name(String value);
    int realmGet$goods_number();
    void realmSet$goods_number(int value);
    String realmGet$goods_thumb();
    void realmSet$goods_thumb(String value);
    int realmGet$goods_type();
    void realmSet$goods_type(int value);
    boolean realmGet$is_best();
    void realmSet$is_best(boolean value);
    int realmGet$is_fixed_point();
    void realmSet$is_fixed_point(int value);
    boolean realmGet$is_hot();
    void realmSet$is_hot(boolean value);
    boolean realmGet$is_new();
    void realmSet$is_new(boolean value);
    int realmGet$is_promote();
    void realmSet$is_promote(int value);
    int realmGet$is_self();
    void realmSet$is_self(int value);
    int realmGet$is_shipping();
    void realmSet$is_shipping(int value);
    float realmGet$market_price();
    void realmSet$market_price(float value);
    String realmGet$original_img();
    void realmSet$original_img(String value);
    int realmGet$promote_end_date();
    void realmSet$promote_end_date(int value);
    float realmGet$promote_price();
    void realmSet$promote_price(float value);
    int realmGet$promote_start_date();
    void realmSet$promote_start_date(int value);
    float realmGet$shop_price();
    void realmSet$shop_price(float value);
}
