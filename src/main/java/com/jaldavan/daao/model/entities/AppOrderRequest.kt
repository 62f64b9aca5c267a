/*
 * Immutable order request values; appid sits outside the constructor.
 */
package com.jaldavan.daao.model.entities

data class AppOrderRequest(
    val description: String,
    val price: Int,
    val channel: String,
    val notify_url: String,
    val operator: String
) {
    /**
     * As a body property, equals, hashCode, copy and toString all ignore it.
     */
    val appid: String = ""
}
