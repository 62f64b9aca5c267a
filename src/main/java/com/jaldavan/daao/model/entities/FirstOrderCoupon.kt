/*
 * Single-field holder for an integer coupon_id.
 */
package com.jaldavan.daao.model.entities

data class FirstOrderCoupon(
    val coupon_id: Int
)
