/*
 * Carries a name, unlock cost and id as a Parcelable BaseEntity with a Moshi JSON adapter, and can
 * be built straight from a ShopItem.
 */
package com.lorberia.thrive.models

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.models.forest.ShopItem
import kotlinx.parcelize.Parcelize

/**
 * Data class for user Objects
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class UserObject(
    var name: String? = null,
    var unlockCost: Long? = null,
    public override var id: String? = null,
) : BaseEntity() {
    /**
     * Copies only name, unlockCost and id from the ShopItem.
     */
    constructor(shopItem : ShopItem) : this(shopItem.name, shopItem.unlockCost, shopItem.id)

}
