/*
 * Holds the sender uid and referral id taken from a referral link; instances compare by value.
 */
package com.lorberia.thrive.domain.model.referral

data class ReferralDetails(
    val senderUid: String,
    val referralId: String
)
