/*
 * Holds an offset, tasks keyed by string and a list of day goals, and can be converted to JSON
 * with Moshi and parcelled.
 */
package com.lorberia.thrive.domain.model.user

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class UserProgressModel(
    var offset: Long = 0,
    var tasks: Map<String, UserProgressTaskModel> = HashMap(),
    val dayGoals: List<DayGoal> = emptyList()
) : BaseModel()
