/*
 * Classifies Billing purchases and product IDs as annual or monthly by case-insensitive prefix,
 * and narrows subscription offers to base plans, free trials and discounts.
 */
package com.lorberia.thrive.service

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord

/**
 * True when any product ID on the purchase starts with the annual prefix.
 */
fun Purchase.hasAnnualProduct(): Boolean {
    return products.any {
        isAnnualProductId(it)
    }
}

fun PurchaseHistoryRecord.hasAnnualProductRecord(): Boolean {
    return products.any {
        isAnnualProductId(it)
    }
}

/**
 * Only the prefix is checked, so "PRODUCT_MONTHLY_12" also counts as monthly.
 */
fun Purchase.hasMonthlyProduct(): Boolean {
    return products.any {
        it?.startsWith("product_monthly_1", ignoreCase = true) == true
    }
}

/**
 * A null ID yields false, because the safe call gives null, which is not equal to true.
 */
fun isAnnualProductId(productId: String?): Boolean {
    return productId?.startsWith("product_annual_1", ignoreCase = true) == true
}

/**
 * JvmName keeps this extension from clashing with the top-level function, since both would compile
 * to the same static JVM signature.
 */
@JvmName("isAnnualProductIdExt")
fun String.isAnnualProductId(): Boolean = isAnnualProductId(this)

/** The base plans' offers: those without an offer id. */
fun ProductDetails.defaultOfferDetails(): List<ProductDetails.SubscriptionOfferDetails>? =
    subscriptionOfferDetails?.filter { it.offerId == null }

/**
 * Returns null when the product has no subscription offers, as with one-time products.
 */
fun ProductDetails.filterEligibleOffers(): MutableList<ProductDetails.SubscriptionOfferDetails>? {
    return subscriptionOfferDetails?.filter { offer ->
        offer.offerId == null ||
                offer.offerId in SubscriptionOfferIds.freeTrialIds ||
                (offer.offerId?.startsWith("discount-") == true)
    }?.toMutableList()
}
