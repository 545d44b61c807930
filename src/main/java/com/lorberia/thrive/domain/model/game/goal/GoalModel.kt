/*
 * Holds one goal as a mutable record that Moshi and Parcelable can carry; every constructor
 * property has a default, and it extends BaseModel, whose id and lastUpdatedMs the adapter also
 * reads.
 */
package com.lorberia.thrive.domain.model.game.goal

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import com.lorberia.thrive.models.game.GoalType
import com.lorberia.thrive.models.game.RewardType
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class GoalModel(
    var createdAtMs: Long = 0L,
    var targetRewardType: RewardType? = null,
    var type: GoalType? = null,

    var title: String? = null,
    var goalURI: String? = null,

    var targetQuantity: Int = 0,

    var targetRewardURI: String? = null
) : BaseModel()
