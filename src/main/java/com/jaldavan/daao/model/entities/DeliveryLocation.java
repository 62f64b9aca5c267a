/*
 * Holds latitude and longitude as strings and a string-to-string fence map, with no accessors or
 * logic.
 */
package com.jaldavan.daao.model.entities;

import java.util.HashMap;

/**
 * 配送点实体类
 */

public class DeliveryLocation {
    private String latitude;//纬度
    private String longitude;//经度
    private HashMap<String, String> fence;

}
