/*
 * Models referral progress as three stateless markers plus one case that carries parsed
 * ReferralDetails.
 */
package com.lorberia.thrive.domain.model.referral

sealed interface ReferralState {

    object None: ReferralState

    object DeepLinkReceived: ReferralState

    object InstallReferralReceived: ReferralState

    data class ReferralReceived(
        val referralDetails: ReferralDetails
    ): ReferralState
}
