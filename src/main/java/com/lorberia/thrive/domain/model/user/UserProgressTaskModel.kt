/*
 * Holds one completed task from a user's progress as a mutable, parcelable data class. Every
 * constructor property has a default, so the generated Moshi adapter can build it from JSON that
 * carries only some of the fields.
 */
package com.lorberia.thrive.domain.model.user

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize
import java.util.Date

@JsonClass(generateAdapter = true)
@Parcelize
@StabilityInferred(parameters = 0)
data class UserProgressTaskModel(

    var journeyId: String = "",
    var journeySectionId: String = "",
    var durationMin: Int = 0,
    var rank: Int = 0,
    var title: String = "",
    var type: String = "",
    var journeySectionRank: Long = 0,
    var completedAt: Date = Date(),
    var isFromGoals: Boolean = false,
    var fromFav: Boolean = false,

    ) : BaseModel()
