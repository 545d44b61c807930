/*
 * Holds a session id plus reward and streak maps keyed by string, and each map defaults to a new
 * empty mutable map.
 */
package com.lorberia.thrive.models.game

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class GameSession(
    var userRewards: MutableMap<String, UserReward> = mutableMapOf(),
    var id: String? = null,
    var streakCount: MutableMap<String, UserStreak> = mutableMapOf(),
) : Parcelable
