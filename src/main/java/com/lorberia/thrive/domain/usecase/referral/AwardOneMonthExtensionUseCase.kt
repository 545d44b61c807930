/*
 * Calls the Firebase callable function deferSubscriptionForOneMonth with referral and purchase
 * details, and turns its reply into a ReferralResponse. Callers wrap a ReferralRequest in Params.
 * execute sends the request's toMap output as the call payload, suspends until the reply arrives,
 * and converts the returned data with Moshi. The injected dispatcher is only handed to
 * SuspendUseCase.
 */
package com.lorberia.thrive.domain.usecase.referral

import android.os.Parcelable
import com.google.firebase.functions.FirebaseFunctions
import com.google.errorprone.annotations.Keep
import com.lorberia.thrive.CurrentUserIdProvider
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.realm.filterNotNullValues
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.tasks.await
import kotlinx.parcelize.Parcelize
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AwardOneMonthExtensionUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : SuspendUseCase<AwardOneMonthExtensionUseCase.ReferralResponse, AwardOneMonthExtensionUseCase.Params>(dispatcher) {

    /**
     * Every exception in the block is caught, so callers get a Result and never a thrown error.
     * This includes the 30 second timeout, a failed call, and reply data that is not a map.
     */
    override suspend fun execute(parameters: Params): Result<ReferralResponse> = try {
        // Calls the cloud function that defers the subscription by one month
        @Suppress("UNCHECKED_CAST")
        val map = FirebaseFunctions.getInstance()
            .getHttpsCallable("deferSubscriptionForOneMonth")
            .apply { setTimeout(30L, TimeUnit.SECONDS) }
            .call(parameters.request.toMap())
            .await()
            .data as Map<String, Any>
        // The reply map is converted field by field into ReferralResponse, which has generated
        // Moshi adapters.
        Result.success(MoshiConverter.getInstance().convertToObj(map, ReferralResponse::class.java))
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    data class Params(val request: ReferralRequest) : BaseUseCase.Parameters()

    /**
     * packageName and uid defaults are evaluated each time a request is built without them, from
     * the running application and the current user.
     */
    data class ReferralRequest(
        val receiverUid: String,
        val referralId: String,
        val senderUid: String,
        val isReceiver: Boolean,
        val shouldDefer: Boolean,
        val purchaseToken: String? = null,
        val subscriptionId: String? = null,
        val packageName: String = ThriveApplication.instance.packageName,
        val uid: String = CurrentUserIdProvider.getCurrentUserId()
    ) {
        /**
         * Map keys match the property names.
         */
        fun toMap() = mapOf(
            "receiverUid" to receiverUid,
            "referralId" to referralId,
            "senderUid" to senderUid,
            "isReceiver" to isReceiver,
            "shouldDefer" to shouldDefer,
            "purchaseToken" to purchaseToken,
            "subscriptionId" to subscriptionId,
            "packageName" to packageName,
            "uid" to uid
        ).filterNotNullValues()
    }

    /**
     * Parcelable so the response can be passed in a Bundle.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ReferralResponse(
        val statusCode: Int,
        val message: String? = null,
    ) : Parcelable
}
