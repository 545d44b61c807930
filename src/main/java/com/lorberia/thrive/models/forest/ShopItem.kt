/*
 * Holds one shop entry's data; Moshi generates its JSON adapter and the parcelize plugin writes
 * its Parcelable code, so it can be passed between Android components.
 */
package com.lorberia.thrive.models.forest

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON leaves that field
 * null; the cost map pairs String keys with Long amounts.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ShopItem(
        var id: String? = null,
        var name: String? = null,
        var desc: String? = null,
        var cost: MutableMap<String, Long>?= null,
        var type: String? = null,
        var unlockCost: Long? = null,
        var unlockLevel: Long? = null,
        var treeURI : String? = null,
        var smallSaplingURI: String? = null,
        var mediumSaplingURI: String? = null,
        var treeMarker: String? = null,
        var largeSaplingURI: String? = null,
        var backgroundURI: String? = null,
        var themeColor: String? = null
): Parcelable
