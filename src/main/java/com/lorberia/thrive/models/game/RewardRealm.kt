/*
 * Keeps a Reward as a Realm object keyed by id, storing each enum as its name so the record holds
 * only strings and numbers; the secondary constructor is the path from the domain model into it.
 */
package com.lorberia.thrive.models.game

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModelRealm
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm record of a [Reward]; the enums are kept by name.
 */
@JsonClass(generateAdapter = true)
open class RewardRealm(
    var referenceType: String = RewardReferenceType.TASK.name,
    @PrimaryKey override var id: String? = null,
    var type: String? = null,
    var quantity: Int = 0,
    var rewardTypeURI: String = "",
    var rewardURI: String = "",
    var description: String = "",
    var eventType: String = RewardEventType.NEXT_TASK.name,
    var referenceID: String = "",
    var referenceIDType: String? = null,
    var createdAtMs: Long = 0,
) : BaseModelRealm() {

    /**
     * Copies every field one to one; a null reward type stays null rather than falling back to a
     * name.
     */
    constructor(reward: Reward) : this(
        referenceType = reward.referenceType.name,
        id = reward.id,
        type = reward.type?.name,
        quantity = reward.quantity,
        rewardTypeURI = reward.rewardTypeURI,
        rewardURI = reward.rewardURI,
        description = reward.description,
        eventType = reward.eventType.name,
        referenceID = reward.referenceID,
        referenceIDType = reward.referenceIDType,
        createdAtMs = reward.createdAtMs,
    ) {
        // lastUpdatedMs belongs to BaseModelRealm, not to the primary constructor, so it can only
        // be copied in the body.
        lastUpdatedMs = reward.lastUpdatedMs
    }
}
