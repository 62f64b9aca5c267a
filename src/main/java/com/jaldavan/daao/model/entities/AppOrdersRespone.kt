/*
 * Immutable order response fields, all strings: status codes, partner details, order IDs and SDK
 * parameters.
 */
package com.jaldavan.daao.model.entities

data class AppOrdersRespone(
    val return_code: String,
    val result_code: String,
    val partner_code: String,
    val full_name: String,
    val partner_name: String,
    val order_id: String,
    val partner_order_id: String,
    val sdk_params: String
)
