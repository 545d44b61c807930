/*
 * Asks the user to rate the app, either through the Play in-app review flow or by opening the
 * app's store listing. With in-app review, it requests review info, launches the flow, and then
 * stores the current time under a preference key. Any error in those steps ends the call silently
 * and skips the save. Otherwise it tries the store app's link and falls back to the web listing.
 */
package com.lorberia.thrive.screens.home.calendar

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

internal class InAppReviewLauncher(
    private val useInAppReview: Boolean,
    private val hostFragment: CalendarDailyViewBindingFragment,
) {

    suspend operator fun invoke() {
        if (useInAppReview) {
            // Any failure of the review flow is swallowed
            runCatching {
                // The fragment's own context is used only when the application context is null.
                val appContext = hostFragment.requireContext().applicationContext
                    ?: hostFragment.requireContext()

                val manager = ReviewManagerFactory.create(appContext)
                val reviewInfo: ReviewInfo = manager.requestReview()
                manager.launchReview(hostFragment.requireActivity(), reviewInfo)

                hostFragment.prefManager.saveLong(
                    "KEY_IN_APP_REVIEW_SHOWN_ON",
                    System.currentTimeMillis()
                )
            }
        } else {
            // This branch runs outside any runCatching, so the fragment must be attached or
            // requireContext throws.
            try {
                hostFragment.startActivity(
                    // "market" is a deep link prefix. "details?id" denotes specific path
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${hostFragment.requireContext().packageName}"))
                )
            } catch (error: ActivityNotFoundException) {
                // Reached when no installed app handles the market scheme, so a browser can open
                // the web listing instead.
                hostFragment.startActivity(
                    // "https" is a deep link prefix. "details?id" denotes specific path
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${hostFragment.requireContext().packageName}"),
                    )
                )
            }
        }
    }

}
