/*
 * Holds a list of MascotData under an id defaulting to "0", parcelable and serialized by generated
 * Moshi adapter.
 */
package com.lorberia.thrive.models.maff

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class MascotDataListWrapper(
    override var id: String? = "0",
    var data: List<MascotData> = emptyList(),
) : BaseEntity()
