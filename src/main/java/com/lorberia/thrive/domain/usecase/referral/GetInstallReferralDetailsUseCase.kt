/*
 * Suspends until the install referrer client finishes setup, then resumes with ReferralDetails
 * parsed from the "install_referrer" string, or with null. A client is built from
 * ThriveApplication.context and given a listener through d. onInstallReferrerSetupFinished checks
 * c() before parsing, and parseReferralClient checks c() again before reading. Parsing follows the
 * same "&referrer=", "sender-" and "referralId-" rules as the deep-link use case.
 */
package com.lorberia.thrive.domain.usecase.referral

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.domain.model.referral.ReferralDetails
import com.lorberia.thrive.helpers.resumeSafely
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine

class GetInstallReferralDetailsUseCase @Inject constructor() {

    suspend operator fun invoke(): ReferralDetails? =
        suspendCancellableCoroutine { continuation ->
            val referrerClient =
                InstallReferrerClient.Builder(ThriveApplication.context).a()

            referrerClient.d(object : InstallReferrerStateListener {

                // responseCode is not read; the branch depends only on c().
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    if (referrerClient.c()) {
                        resumeSafely(
                            parseReferralClient(referrerClient),
                            continuation
                        )
                    } else {
                        resumeSafely(null, continuation)
                    }
                }

                // Nothing resumes the coroutine here, so the result comes only from
                // onInstallReferrerSetupFinished.
                override fun onInstallReferrerServiceDisconnected() {
                }
            })
        }

    // Reads the "sender-" and "referralId-" values, each ending at the next '&' or '?'
    private fun parseReferralClient(referrerClient: InstallReferrerClient): ReferralDetails? {
        // Repeating the c() check lets this method return null on its own when c() is false.
        return if (referrerClient.c()) {
            // The !! throws if getString returns null for "install_referrer"; that throw happens
            // inside onInstallReferrerSetupFinished, before resumeSafely is called.
            val referrerData = referrerClient.b()
                .a
                .getString("install_referrer")!!
            // Empty defaults make a missing marker fail the final isNotBlank check.
            var senderUid = ""
            var referralId = ""

            // Example: "utm=x&referrer=sender-u1&referralId-r9" leaves "sender-u1&referralId-r9";
            // without "&referrer=" the whole string is searched.
            val referrerParams = referrerData.substringAfter("&referrer=", referrerData)
            if (referrerParams.contains("sender-")) {
                senderUid = referrerParams.substringAfter("sender-", referrerParams)
                // Cuts at the first '&' or '?': "u1&referralId-r9" becomes "u1", while a value
                // with no terminator runs to the end.
                for (i in senderUid.indices) {
                    if (senderUid[i] == '&' || senderUid[i] == '?') {
                        senderUid = senderUid.substring(0, i)
                        break
                    }
                }
            }

            if (referrerParams.contains("referralId-")) {
                referralId = referrerParams.substringAfter("referralId-", referrerParams)
                for (i in referralId.indices) {
                    if (referralId[i] == '&' || referralId[i] == '?') {
                        referralId = referralId.substring(0, i)
                        break
                    }
                }
            }

            // Both values must be non-blank, or the result is null.
            return if (senderUid.isNotBlank() && referralId.isNotBlank()) {
                ReferralDetails(
                    senderUid = senderUid,
                    referralId = referralId
                )
            } else {
                null
            }
        } else {
            null
        }
    }
}
