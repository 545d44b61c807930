/*
 * Holds one user's progress (an offset, tasks keyed by string, and day goals) as a data class that
 * Moshi can convert to and from JSON and that can be passed as a Parcelable.
 */
package com.lorberia.thrive.data.entity.user

import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.auth.FirebaseAuth
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
@StabilityInferred(parameters = 0)
data class UserProgressEntity(
    var offset: Long = 0,
    var tasks: Map<String, UserProgressTaskEntity> = hashMapOf(),
    val uid: String? = FirebaseAuth.getInstance().uid,
    val dayGoals: List<DayGoalEntity> = emptyList(),
    override var lastUpdatedMs: Long = 0,
    override var id: String? = null
) : BaseEntity()
