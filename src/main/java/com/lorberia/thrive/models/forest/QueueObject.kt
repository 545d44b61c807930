/*
 * Holds one forest queue entry: its identity, count, cost map, image URIs, marker, growth hours
 * and unlock cost. Every parameter has a default, so the entry can be built empty, partly filled,
 * or from a shop item.
 */
package com.lorberia.thrive.models.forest

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
open class QueueObject @JvmOverloads constructor(
    override var id: String? = null,
    var count: Long? = null,
    var name: String? = null,
    var cost: MutableMap<String, Long> = mutableMapOf(),
    var treeURI: String = "",
    var smallSaplingURI: String? = null,
    var mediumSaplingURI: String? = null,
    var backgroundURI: String? = null,
    var treeMarker: String? = null,
    var hoursToGrow: Int? = null,
    var unlockCost: Long? = 0
) : BaseEntity() {
    /**
     * Builds an entry for one unit of the given shop item. requireNotNull throws
     * IllegalArgumentException when the item's cost is null, and treeURI is converted to text with
     * toString.
     */
    constructor(shopItem: ShopItem) : this (
        id = shopItem.id,
        count = 1,
        name = shopItem.name,
        cost = requireNotNull(shopItem.cost),
        treeURI = shopItem.treeURI.toString(),
        smallSaplingURI = shopItem.smallSaplingURI,
        mediumSaplingURI = shopItem.mediumSaplingURI,
        backgroundURI = shopItem.backgroundURI,
        treeMarker = shopItem.treeMarker,
        unlockCost = shopItem.unlockCost
    )
}
