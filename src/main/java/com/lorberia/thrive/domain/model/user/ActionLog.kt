/*
 * A timestamped cohort action with an offset that defaults to 0, parcelable and JSON-convertible.
 */
package com.lorberia.thrive.domain.model.user

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ActionLog(
    val action: CohortAction,
    val timeStamp: Long,
    val offset: Int = 0
) : Parcelable
