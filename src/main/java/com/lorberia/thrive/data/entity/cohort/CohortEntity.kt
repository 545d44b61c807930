/*
 * Holds one cohort record in plain Kotlin collections: condition maps, base journey ids, a journey
 * prefix and an application map; CohortEntity.toModel turns it into a CohortModel.
 */
package com.lorberia.thrive.data.entity.cohort

import androidx.annotation.Keep
import com.lorberia.thrive.data.entity.BaseEntity

@Keep
data class CohortEntity(
    val active: Boolean = true,
    var conditions: List<Map<String, Any>> = listOf(),
    val baseJourneyIds: List<String> = listOf(),
    val journeyPrefix: String = "",
    val cohortApplication: Map<String, Any> = mapOf(
        "cohortType" to "journeySectionVariant",
        "journeyPrefix" to "cohort_anchor_habit"
    ),
    override var id: String? = null
) : BaseEntity()
