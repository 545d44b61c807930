package com.lorberia.thrive.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

/**
 * An item of the forest game a user owns (a tree, a sapling, a decoration), with where it stands
 * and when it was planted.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class GameItem(
    var name: String? = null,
    var desc: String? = null,
    var cost: MutableMap<String, Long?>? = null,
    var type: String? = null,
    var posX: Long? = null,
    var posY: Long? = null,
    var posZ: Long? = null,
    @Json(name = "positionAllocated")
    @JvmField
    var isPositionAllocated: Boolean? = null,
    var parentId: String? = null,
    var state: String? = null,
    var parentType: String? = null,
    var additionalInfo: Map<String, String>? = null,
    var unlockCost: Long? = null,
    var unlockLevel: Long? = null,
    var smallSaplingURI: String? = null,
    var mediumSaplingURI: String? = null,
    var largeSaplingURI: String? = null,
    var backgroundURI: String? = null,
    var themeColor: String? = null,
    var treeMarker: String? = null,
    var plantedAt: Long? = null,
    var treeURI: String? = null,
) : BaseEntity(), Parcelable {
    /** The place the item stands, as "posX,posY"; two items there are one item. */
    val uniquePositionString: String
        get() = "$posX,$posY"
}
