package io.realm;

/**
 * Stand-in for the accessor interface Realm's annotation processor generates for Region.
 */
public interface com_jaldavan_daao_model_entities_RegionRealmProxyInterface {
    int realmGet$region_id();
    void realmSet$region_id(int value);
    String realmGet$region_name();
    void realmSet$region_name(String value);
    int realmGet$shipping_area_id();
    void realmSet$shipping_area_id(int value);
}
