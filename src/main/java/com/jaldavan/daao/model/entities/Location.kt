/*
 * Parcelable coordinate pair; @Parcelize writes only constructor properties, so fence is never
 * parcelled.
 */
package com.jaldavan.daao.model.entities

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Location(
    val latitude: Double,
    val longitude: Double
) : Parcelable {
    /**
     * Each instance starts with its own empty list, which copy and equals ignore.
     */
    val fence=ArrayList<HashMap<String,String>>()
}
