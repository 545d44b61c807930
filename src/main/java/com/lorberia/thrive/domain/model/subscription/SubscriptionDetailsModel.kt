/*
 * A subscription period with a required start date and an optional end date, which can be sent in
 * Android parcels and converted to and from JSON by Moshi.
 */
package com.lorberia.thrive.domain.model.subscription

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import java.util.Calendar
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SubscriptionDetailsModel(
    val subscriptionPeriod: SubscriptionTier.SubscriptionPeriod,
    val startDate: Calendar,
    val endDate: Calendar?,
): Parcelable
