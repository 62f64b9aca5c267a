/*
 * Immutable user record; only user_id is numeric, and is_black is a String.
 */
package com.jaldavan.daao.model.entities

data class BasicUserInfo(
    val user_id: Int,
    val nick_name: String,
    val userheader: String,
    val mobile_phone:String,
    val is_black:String
)
