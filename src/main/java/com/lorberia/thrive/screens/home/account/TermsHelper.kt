/*
 * Holds fixed web addresses as compile-time constants built on WEB_HOST, so changing that one host
 * moves every page together.
 */
package com.lorberia.thrive.screens.home.account

/** Addresses of the web pages the account screen opens. */
object TermsHelper {
    private const val WEB_HOST = "https://habits.example"
    const val SUPPORT_FEEDBACK = "$WEB_HOST/support"
    const val TERMS_AND_CONDITIONS = "$WEB_HOST/terms"
    const val PRIVACY_URL = "$WEB_HOST/privacy"
    const val SUBSCRIPTION_URL = "$WEB_HOST/subscription-terms"
    const val CREDITS_URL = "$WEB_HOST/credits"
    const val BRAND_ASSETS_URL = "$WEB_HOST/brand-assets"
    const val HEADSPACE_URL = "$WEB_HOST/headspace"
}
