/*
 * Maps a CohortEntity to a CohortModel: the cohortApplication map and each condition map go
 * through the shared MoshiConverter into typed objects, while active, baseJourneyIds and
 * journeyPrefix pass through unchanged.
 */
@file:JvmName("CohortEntityKt")

package com.lorberia.thrive.data.entity.cohort

import androidx.annotation.Keep
import com.lorberia.thrive.common.cohorts.CohortApplication
import com.lorberia.thrive.common.cohorts.CohortCondition
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.models.cohort.CohortModel

@Keep
fun CohortEntity.toModel(): CohortModel {
    val instance = MoshiConverter.getInstance()
    return CohortModel(
        active = active,
        cohortApplication = instance.convertToObj(cohortApplication, CohortApplication::class),
        conditions = conditions.map { instance.convertToObj(it, CohortCondition::class) },
        baseJourneyIds = baseJourneyIds,
        journeyPrefix = journeyPrefix
    )
}
