/*
 * Holds one game item's data (name, cost map, coordinates, parent link, state, unlock terms,
 * growth hours and image URIs) as a mutable, all-nullable record that Moshi converts to and from
 * JSON and that Parcelize lets Android pass between components.
 */
package com.lorberia.thrive.domain.model.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class GameItemModel(
    var name: String? = null,
    var desc: String? = null,
    var cost: Map<String, Long?>? = null,
    var type: String? = null,
    var posX: Long? = null,
    var posY: Long? = null,
    var posZ: Long? = null,
    @Json(name = "positionAllocated") @JvmField var isPositionAllocated: Boolean? = null,
    var parentId: String? = null,
    var state: String? = null,
    var parentType: String? = null,
    var additionalInfo: Map<String, String?>? = null,
    var unlockCost: Long? = null,
    var unlockLevel: Long? = null,
    var smallSaplingURI: String? = null,
    var mediumSaplingURI: String? = null,
    var largeSaplingURI: String? = null,
    var treeMarker: String? = null,
    var hoursToGrow: Int? = null,
    var treeURI: String? = null,
    var backgroundURI: String? = null,
) : BaseModel()
