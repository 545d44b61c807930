/*
 * Names three kinds of free-trial offer for subscriptions.
 */
package com.lorberia.thrive.service

enum class SubscriptionOffer {
    REPEATED_FREE_TRIAL,
    REFERRAL_FREE_TRIAL,
    BUY_FREE_TRIAL
}
