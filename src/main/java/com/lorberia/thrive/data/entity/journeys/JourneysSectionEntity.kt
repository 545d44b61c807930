/*
 * Holds a journey section as a rank, a map of tasks by key and an optional id; it is Parcelable,
 * Moshi generates its JSON adapter, and equality and hashing both use exactly these three fields.
 */
package com.lorberia.thrive.data.entity.journeys

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class JourneysSectionEntity(
    var rank: Int = 0,
    var tasks: Map<String, TaskItemEntity> = HashMap(),
    override var id: String? = null,
) : BaseEntity() {
    /**
     * Mixes rank, tasks and id with multiplier 31, and a null id contributes 0, so objects that
     * are equal by equals get equal hashes.
     */
    override fun hashCode(): Int {
        var result = rank
        result = 31 * result + tasks.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JourneysSectionEntity) return false
        if (rank != other.rank) return false
        if (tasks != other.tasks) return false
        if (id != other.id) return false
        return true
    }
}
