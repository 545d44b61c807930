package com.lorberia.thrive.models.onboarding

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * One page of the game onboarding: its number, title and subtitle.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Step(
    var id: Int = 0,
    var title: String? = null,
    var subTitle: String? = null,
) : Parcelable
