/*
 * Immutable record of one promotion: an id, an image string and two text–value pairs.
 */
package com.jaldavan.daao.model.entities

data class PromotionInfo(
        val promotion_id: Int,
        val promotion_image: String,
        val promotion_text: String,
        val promotion_value: String,
        val promotion_2_text: String,
        val promotion_2_value: String
)
