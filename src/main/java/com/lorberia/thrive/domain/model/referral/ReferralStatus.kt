/*
 * Holds a referral between a sender and a receiver: each side's uid and Status, the referral id
 * and four Long timestamps, all defaulted.
 */
package com.lorberia.thrive.domain.model.referral

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ReferralStatus(
    val receiverStatus: Status = Status.PENDING,
    val receiverUid: String = "",
    val senderUid: String = "",
    val senderStatus: Status = Status.PENDING,
    val referralId: String = "",
    val generatedAt: Long = 0,
    val receivedAt: Long = 0,
    val receiverRedeemedAt: Long = 0,
    val senderRedeemedAt: Long = 0
) : BaseModel(), Parcelable {

    /**
     * Both receiverStatus and senderStatus use this enum and start at PENDING.
     */
    enum class Status {
        PENDING,
        REDEEMED,
        RECEIVED,
        EXPIRED
    }
}
