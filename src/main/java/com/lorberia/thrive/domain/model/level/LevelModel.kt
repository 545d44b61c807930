/*
 * Describes one level (number, title, reward target, creation time and a min–max range), with
 * every field mutable and defaulted, so it can be parcelled and built from JSON by Moshi.
 */
package com.lorberia.thrive.domain.model.level

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import com.lorberia.thrive.models.game.RewardType
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class LevelModel(
    var number: Int = 0,

    var title: String? = null,

    var targetRewardType: RewardType? = null,
    var targetRewardURI: String? = null,

    var createdAtMs: Long = 0L,
    var rangeMin: Long = 0L,
    var rangeMax: Long = 0L,
): BaseModel(), Parcelable
