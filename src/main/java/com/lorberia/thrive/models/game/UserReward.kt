/*
 * Holds one reward record as a data class whose properties are all mutable and defaulted, so it
 * can be built with no arguments; Moshi generates its JSON adapter and Parcelize makes it
 * parcelable.
 */
package com.lorberia.thrive.models.game

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

/**
 * Because every parameter has a default, the generated adapter can use a default-filling
 * constructor when JSON omits keys; id and lastUpdatedMs are not constructor parameters.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class UserReward(
    var rewardID: String? = null,
    var rewardType: RewardType? = null,
    var quantity: Int = 0,
    var rewardDescription: String? = null,
    var rewardEventType: RewardEventType? = null,
    var rewardTypeURI: String? = null,
    var rewardURI: String? = null,
    var referenceID: String? = null,
    var rewardReferenceType: RewardReferenceType? = null,
    var rewardedOn: Timestamp? = null,
    var createdAtMs: Long = 0,
    var subscriber: String? = null
): BaseModel()
