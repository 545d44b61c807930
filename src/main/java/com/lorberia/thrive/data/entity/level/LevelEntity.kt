/*
 * Holds one level's number, title, target reward and a millisecond timestamp with a min/max range,
 * serialized to JSON through Moshi and passable between Android components through Parcelize.
 */
package com.lorberia.thrive.data.entity.level

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.models.game.RewardType
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class LevelEntity(
    var number: Int = 0,
    var title: String? = null,
    var targetRewardType: RewardType? = null,
    var targetRewardURI: String? = null,
    var createdAtMs: Long = 0L,
    var rangeMin: Long = 0L,
    var rangeMax: Long = 0L
): BaseEntity(), Parcelable {

}
