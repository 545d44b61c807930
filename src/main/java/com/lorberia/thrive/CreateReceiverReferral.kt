/*
 * Creates a referral with the given status for the receiver and reports a lost connection to the
 * application.
 */
package com.lorberia.thrive

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.referral.ReferralStatus
import com.lorberia.thrive.domain.usecase.referral.CreateReceiverReferralUseCase

internal suspend fun createReceiverReferral(
	model: AppDataModel,
	referralStatus: ReferralStatus
) {
	val result = model.createReceiverReferralUseCase.invoke(
		CreateReceiverReferralUseCase.Params(
			status = referralStatus
		)
	)
	// The no-internet check runs before requireData, so the report is made whatever requireData
	// then does with the failure.
	if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
		ThriveApplication.handleException(AtomException.NoInternetException)
	}
	result.requireData()
}
