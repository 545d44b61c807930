/*
 * Reward holds one game reward as a mutable, parcelable entity that Moshi can read from and write
 * to JSON. It can also be built from its RewardRealm storage form, and every property has a
 * default so partial input can fall back on it.
 */
package com.lorberia.thrive.models.game

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Reward(
    var referenceType: RewardReferenceType = RewardReferenceType.TASK,
    override var id: String? = null,
    var type: RewardType? = null,
    var quantity: Int = 0,
    var rewardTypeURI: String = "",
    var rewardURI: String = "",
    var description: String = "",
    var eventType: RewardEventType = RewardEventType.NEXT_TASK,
    var referenceID: String = "",
    var referenceIDType: String? = null,
    var createdAtMs: Long = 0,
) : BaseEntity() {
    /**
     * Enum fields are stored as names and rebuilt with valueOf, which throws
     * IllegalArgumentException for a name not in the enum; a null type stays null.
     */
    constructor(realmObject: RewardRealm) : this(
        referenceType = RewardReferenceType.valueOf(realmObject.referenceType),
        id = realmObject.id,
        type = realmObject.type?.let { RewardType.valueOf(it) },
        quantity = realmObject.quantity,
        rewardTypeURI = realmObject.rewardTypeURI,
        rewardURI = realmObject.rewardURI,
        description = realmObject.description,
        eventType = RewardEventType.valueOf(realmObject.eventType),
        referenceID = realmObject.referenceID,
        referenceIDType = realmObject.referenceIDType,
        createdAtMs = realmObject.createdAtMs
    )

    companion object {
        const val UNGUIDED_MEDITATION_REWARD_REFERENCE = "unguided_meditation"
    }
}
