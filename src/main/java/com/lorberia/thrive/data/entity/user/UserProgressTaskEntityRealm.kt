/*
 * Converts one completed task between its Realm form and UserProgressTaskEntity, copying each
 * field one to one. toUserProgressTaskEntity and from undo each other; the only change is
 * completedAt, which the Realm side holds as epoch milliseconds and the entity holds as a Date.
 * Every constructor parameter has a default, so the class can also be created with no arguments.
 */
package com.lorberia.thrive.data.entity.user

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModelRealm
import java.util.Date

/**
 * Realm record of one task done on a day; completedAt is kept in milliseconds.
 */
@JsonClass(generateAdapter = true)
open class UserProgressTaskEntityRealm(
    var journeyId: String = "",
    var journeySectionId: String = "",
    var durationMin: Int = 0,
    var rank: Int = 0,
    var title: String = "",
    var type: String = "",
    var journeySectionRank: Long = 0,
    var completedAt: Long = 0,
    var fromFav: Boolean = false,
    override var id: String? = null,
    override var lastUpdatedMs: Long = 0,
    var isFromGoals: Boolean = false,
) : BaseModelRealm() {

    /**
     * completedAt is wrapped in a Date, so a stored 0 becomes a Date at the epoch rather than
     * null.
     */
    fun toUserProgressTaskEntity(): UserProgressTaskEntity = UserProgressTaskEntity(
        journeyId = journeyId,
        journeySectionId = journeySectionId,
        durationMin = durationMin,
        rank = rank,
        title = title,
        type = type,
        journeySectionRank = journeySectionRank,
        completedAt = Date(completedAt),
        fromFav = fromFav,
        id = id,
        lastUpdatedMs = lastUpdatedMs,
        isFromGoals = isFromGoals,
    )

    companion object {
        // completedAt.time reads milliseconds since the epoch, so a round trip keeps the value:
        // 1500 becomes Date(1500) in toUserProgressTaskEntity and 1500 again here.
        fun from(entity: UserProgressTaskEntity): UserProgressTaskEntityRealm = UserProgressTaskEntityRealm(
            journeyId = entity.journeyId,
            journeySectionId = entity.journeySectionId,
            durationMin = entity.durationMin,
            rank = entity.rank,
            title = entity.title,
            type = entity.type,
            journeySectionRank = entity.journeySectionRank,
            completedAt = entity.completedAt.time,
            fromFav = entity.fromFav,
            id = entity.id,
            lastUpdatedMs = entity.lastUpdatedMs,
            isFromGoals = entity.isFromGoals,
        )
    }
}
