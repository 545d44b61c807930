/*
 * Single-flag reward event that is Parcelable through kotlinx.parcelize and has a Moshi adapter
 * generated for it.
 */
package com.lorberia.thrive.events

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GiveRewardEvent(val reward: Boolean) : Parcelable
