/*
 * Holds one game item as a mutable record that Moshi reads and writes as JSON through a generated
 * adapter, and that Android can pass between components as a Parcelable. Every field is nullable
 * and defaults to null, so any key missing from the JSON stays null.
 */
package com.lorberia.thrive.data.entity.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class GameItemEntity(
    var name : String? = null,
    var desc : String? = null,
    var cost : MutableMap<String, Long?>? = null,
    var type : String? = null,
    var posX : Long? = null,
    var posY : Long? = null,
    var posZ : Long? = null,
    @Json(name = "positionAllocated")
    @JvmField
    var isPositionAllocated : Boolean? = null,
    var parentId : String? = null,
    var state : String? = null,
    var parentType : String? = null,
    var additionalInfo : Map<String, String?>? = null,
    var unlockCost : Long? = null,
    var unlockLevel : Long? = null,
    var smallSaplingURI : String? = null,
    var mediumSaplingURI : String? = null,
    var largeSaplingURI : String? = null,
    var treeMarker : String? = null,
    var themeColor : String? = null,
    var treeURI : String? = null,
    var backgroundURI : String? = null,
    var hoursToGrow : Int? = null
) : BaseEntity()
