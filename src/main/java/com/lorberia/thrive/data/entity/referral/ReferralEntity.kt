/*
 * Referral record for one user, parcelable and readable from JSON through its Moshi adapter; uid
 * defaults to the current user id when built, and sentStatus starts empty.
 */
package com.lorberia.thrive.data.entity.referral

import com.lorberia.thrive.CurrentUserIdProvider
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ReferralEntity(
    val uid: String = CurrentUserIdProvider.getCurrentUserId(),
    val sentStatus: List<ReferralStatusEntity> = emptyList(),
    val receivedStatus: ReferralStatusEntity? = null,
    val deviceId: String? = null,
) : BaseEntity()
