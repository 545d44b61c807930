package com.lorberia.thrive.models.maff

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

/**
 * What the mascot says on a screen: a title, a subtitle and whether the habit coach shows.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class MascotData(
    override var id: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var hicVisible: Boolean? = null,
) : BaseEntity()
