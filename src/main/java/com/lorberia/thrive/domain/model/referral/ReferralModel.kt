/*
 * An immutable referral record that can be parcelled, and that Moshi reads and writes through its
 * generated adapter.
 */
package com.lorberia.thrive.domain.model.referral

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ReferralModel(
    val uid: String = "",
    val sentStatus: List<ReferralStatus> = listOf(),
    val receivedStatus: ReferralStatus? = null
): BaseModel(), Parcelable
