/*
 * Holds a goal's creation time, target reward type and quantity, goal type, title and URIs. Every
 * property is mutable and has a default, and the class adds BaseEntity's fields and Parcelable
 * support.
 */
package com.lorberia.thrive.models.game

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Goal(
    var createdAtMs: Long = 0,
    var targetRewardType: RewardType? = null,
    var type: GoalType? = null,
    var title: String? = null,
    var goalURI: String? = null,
    var targetQuantity: Int = 0,
    var targetRewardURI: String? = null
) : BaseEntity(), Parcelable
