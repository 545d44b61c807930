package com.lorberia.thrive.common.cohorts

import androidx.annotation.Keep

/**
 * Kept from shrinking so constant names survive for JSON mapping by name.
 */
@Keep
enum class SubscriptionStatus { SUBSCRIBED, UNSUBSCRIBED }
