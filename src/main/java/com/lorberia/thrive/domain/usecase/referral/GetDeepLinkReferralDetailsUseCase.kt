/*
 * Suspends until a dynamic-link Task reports back, then resumes with ReferralDetails parsed from
 * its link or with null. Three callbacks can end the wait through resumeSafely: the lambda given
 * to g, the failure listener and the cancel listener. Only the first can produce details, via
 * parseDeepLink, which returns null unless both values are found and non-blank.
 */
package com.lorberia.thrive.domain.usecase.referral

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.lorberia.thrive.domain.model.referral.ReferralDetails
import com.lorberia.thrive.helpers.resumeSafely
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine

class GetDeepLinkReferralDetailsUseCase @Inject constructor() {

    suspend operator fun invoke(referralLinkTask: Task<PendingDynamicLinkData>): ReferralDetails? =
        suspendCancellableCoroutine { continuation ->
            referralLinkTask.g { pendingDynamicLinkData ->
                pendingDynamicLinkData
                    ?.a
                    ?.b
                    ?.let { Uri.parse(it) }
                    ?.toString()
                    ?.let { deepLink ->
                        resumeSafely(parseDeepLink(deepLink), continuation)
                    } ?: run {
                    // Covers a null anywhere along the chain, so null is handed to resumeSafely
                    // instead of details.
                    resumeSafely(null, continuation)
                }
            }
            // Failure and cancellation also yield null, so a caller cannot tell them apart from a
            // link without referral data.
            referralLinkTask.addOnFailureListener { resumeSafely(null, continuation) }
            referralLinkTask.addOnCanceledListener { resumeSafely(null, continuation) }
        }

    // Reads the "sender-" and "referralId-" values, each ending at the next '&' or '?'
    private fun parseDeepLink(deepLink: String): ReferralDetails? {
        // Empty defaults make a missing marker fail the isNotBlank check at the end.
        var senderUid = ""
        var referralId = ""

        // Without "&referrer=" the whole link is searched; otherwise only the text after its first
        // occurrence is searched.
        val referralParams = deepLink.substringAfter("&referrer=", deepLink)
        if (referralParams.contains("sender-")) {
            senderUid = referralParams.substringAfter("sender-", referralParams)
            // Cuts at the first '&' or '?', or keeps the rest if neither appears. Example:
            // "sender-u1&referralId-r9" gives sender "u1" here and referral id "r9" below.
            for (i in senderUid.indices) {
                if (senderUid[i] == '&' || senderUid[i] == '?') {
                    senderUid = senderUid.substring(0, i)
                    break
                }
            }
        }

        if (referralParams.contains("referralId-")) {
            referralId = referralParams.substringAfter("referralId-", referralParams)
            for (i in referralId.indices) {
                if (referralId[i] == '&' || referralId[i] == '?') {
                    referralId = referralId.substring(0, i)
                    break
                }
            }
        }

        // Whitespace-only values count as missing, and both values are required.
        return if (senderUid.isNotBlank() && referralId.isNotBlank()) {
            ReferralDetails(
                senderUid = senderUid,
                referralId = referralId
            )
        } else {
            null
        }
    }
}
