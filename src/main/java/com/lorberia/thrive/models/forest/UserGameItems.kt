package com.lorberia.thrive.models.forest

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.models.GameItem
import kotlinx.parcelize.Parcelize

/**
 * The game items a user has, with the time they were last updated.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class UserGameItems(
    var objects: MutableList<GameItem> = ArrayList(),
    override var lastUpdatedMs: Long = 0,
) : BaseEntity()
