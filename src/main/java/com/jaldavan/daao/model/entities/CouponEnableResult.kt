/*
 * Single-field result holding an Int flag rather than a Boolean.
 */
package com.jaldavan.daao.model.entities

data class CouponEnableResult(
    val first_order_coupon_enable: Int
)
