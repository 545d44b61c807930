package com.lorberia.thrive.data.entity.user

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Moshi generates a JSON adapter for this class and Parcelize generates its Parcelable code; every
 * property has a default, so missing JSON fields fall back to them.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class UserProgressTaskEntity(
    /** Id of the Journey */
    var journeyId: String = "",
    /** Id of the Journey Section */
    var journeySectionId: String = "",
    /** The duration of Task in minutes*/
    var durationMin: Int = 0,
    /** The task rank */
    var rank: Int = 0,
    /** The task title */
    var title: String = "",
    /** The task type */
    var type: String = "",
    /** The rank of the journey section */
    var journeySectionRank: Long = 0,
    /** When the task was completed */
    var completedAt: Date = Date(),
    /** Whether the task was completed from favourites */
    var fromFav: Boolean = false,

    override var id: String? = null,
    override var lastUpdatedMs: Long = 0,
    /** Whether the task was completed from goals */
    var isFromGoals: Boolean = false,
) : BaseEntity(), Parcelable
