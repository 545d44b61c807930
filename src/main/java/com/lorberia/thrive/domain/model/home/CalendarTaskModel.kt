/*
 * Pairs a date with an integer progress; Moshi generates its JSON adapter and Parcelize its
 * Parcelable code.
 */
package com.lorberia.thrive.domain.model.home

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.Date

@JsonClass(generateAdapter = true)
@Parcelize
data class CalendarTaskModel(
    var date: Date,
    var progress: Int
) : Parcelable
