/*
 * Wraps exactly one BasicUserInfo in the userinfo property.
 */
package com.jaldavan.daao.model.entities

data class BasicUserInfoResult(
    val userinfo: BasicUserInfo
)
