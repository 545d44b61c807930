/*
 * Holds one goal's creation time, type, title, target quantity and reward target as mutable
 * fields, convertible to JSON through Moshi and passable between Android components as a
 * Parcelable.
 */
package com.lorberia.thrive.data.entity.game

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.models.game.GoalType
import com.lorberia.thrive.models.game.RewardType
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so Moshi's generated adapter leaves missing JSON keys as null, or
 * 0 for createdAtMs and targetQuantity.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class GoalEntity(
    var createdAtMs: Long = 0L,
    var targetRewardType: RewardType? = null,
    var type: GoalType? = null,
    var title: String? = null,
    var goalURI: String? = null,
    var targetQuantity: Int = 0,
    var targetRewardURI: String? = null
): BaseEntity(), Parcelable
