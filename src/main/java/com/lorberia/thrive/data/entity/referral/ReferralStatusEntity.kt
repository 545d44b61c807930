/*
 * One referral between a sender and a receiver, holding each side's status string, both uids, the
 * referral id and timestamps; every field has a default, with both statuses starting as PENDING
 * and timestamps at zero.
 */
package com.lorberia.thrive.data.entity.referral

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ReferralStatusEntity(
    val receiverStatus: String = "PENDING",
    val receiverUid: String = "",
    val senderUid: String = "",
    val senderStatus: String = "PENDING",
    val referralId: String = "",
    val generatedAt: Long = 0L,
    val receivedAt: Long = 0L,
    val receiverRedeemedAt: Long = 0L,
    val senderRedeemedAt: Long = 0L,
) : BaseEntity()
