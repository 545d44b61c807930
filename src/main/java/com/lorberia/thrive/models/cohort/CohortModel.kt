/*
 * Holds a cohort's active flag, conditions, base journey IDs, journey prefix and application rule,
 * each with a default. It can be parceled and is converted to JSON through a generated Moshi
 * adapter.
 */
package com.lorberia.thrive.models.cohort

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.common.cohorts.CohortApplication
import com.lorberia.thrive.common.cohorts.CohortCondition
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class CohortModel(
    val active: Boolean = true,
    val conditions: List<CohortCondition> = emptyList(),
    val baseJourneyIds: List<String> = emptyList(),
    val journeyPrefix: String = "",
    val cohortApplication: CohortApplication = CohortApplication.JourneySectionVariant("")
) : BaseModel(), Parcelable
