/*
 * Turns Play Billing query callbacks and bottom-navigation taps into state changes on the home
 * activity and its HomeViewModel. The two billing callbacks turn the current purchases or the
 * purchase history into subscription state on the view model, then close the activity's billing
 * connection. Item selection maps each menu id to a fragment tag, updating the selected tab,
 * badges, snackbars, performance traces and the chat launcher along the way, and passes that tag
 * to the activity's navigateToFragment. The selected tab id lives on the view model and is read
 * before it is overwritten, so analytics can report both the tab left and the tab entered.
 */
package com.lorberia.thrive.screens.home

import android.view.MenuItem
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.google.android.material.navigation.NavigationBarView
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.ActivityHomeBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.inapp.update.InAppUpdateHelperImpl
import com.lorberia.thrive.screens.home.account.FragmentAccountDetails
import com.lorberia.thrive.screens.home.account.FragmentEditName
import com.lorberia.thrive.screens.home.account.FragmentFeatureFlags
import com.lorberia.thrive.screens.issue.fragment.FragmentReportIssue
import com.lorberia.thrive.store.SharedPrefManager
import io.intercom.android.sdk.Intercom

/**
 * One object serves as both billing listeners and the navigation listener; tabIndex is fixed at
 * construction and decides whether taps navigate at all.
 */
class HomeActivityListener(private val activity: HomeActivity, private val tabIndex: Int) :
    PurchasesResponseListener,
    PurchaseHistoryResponseListener, NavigationBarView.OnItemSelectedListener {

    /**
     * An empty list reports no purchase. A non-empty list reports only purchases that are
     * purchased, signature-verified and acknowledged, so a list where every entry fails these
     * checks leaves the view model unchanged.
     */
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        when {
            purchases.isNotEmpty() -> {
                for (purchase in purchases) {
                    // In Play Billing, 1 is Purchase.PurchaseState.PURCHASED; pending and
                    // unspecified purchases are ignored.
                    if (purchase.purchaseState == 1) {
                        val isPurchaseVerified =
                            (activity.viewModel as HomeViewModel).verifyPurchase(
                                purchase.originalJson,
                                purchase.signature,
                            )
                        if (isPurchaseVerified) {
                            if (purchase.isAcknowledged) {
                                (activity.viewModel as HomeViewModel).onPurchaseUpdated(
                                    true,
                                    purchase,
                                )
                            }
                        }
                    }
                }
            }

            else -> {
                (activity.viewModel as HomeViewModel).onPurchaseUpdated(false, null)
            }
        }

        // Runs after either branch, and the BillingResult code is never inspected, so a failed
        // query is treated like an empty list.
        AnalyticsManager.trackUserSubscription()
        activity.endBillingConnection()
    }

    override fun onPurchaseHistoryResponse(
        result: BillingResult,
        purchases: List<PurchaseHistoryRecord>?,
    ) {
        when {
            // The first history record is taken as the current subscription: its first product id
            // and purchase time are stored. A null or empty history stores an inactive
            // subscription with both values null.
            !purchases.isNullOrEmpty() -> {
                val subscriptionId = purchases[0]!!.products[0]
                val currentPlanTime = purchases[0]?.purchaseTime

                (activity.viewModel as HomeViewModel).storeSubscriptionState(
                    isSubscriptionActive = true,
                    subscriptionId = subscriptionId,
                    subscriptionCurrentPlanCreatedAt = currentPlanTime,
                )
            }

            else -> {
                (activity.viewModel as HomeViewModel).storeSubscriptionState(
                    isSubscriptionActive = false,
                    subscriptionId = null,
                    subscriptionCurrentPlanCreatedAt = null,
                )
            }
        }

        activity.endBillingConnection()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (this.tabIndex) {
            // With tabIndex 2 the tap is only logged, and returning false tells NavigationBarView
            // not to show the item as selected; no fragment changes.
            2 -> {
                AnalyticsManager.trackEventWithProperties(
                    eventName = "uC_multipleScreens_bottomNav",
                    data = activity.buildTabAnalyticsMap(
                        (activity.viewModel as HomeViewModel).selectedTabResId,
                        item.itemId,
                    ),
                )
                return false
            }
            else -> {
                // Each branch evaluates to a fragment tag string that the also block below
                // navigates to. The account branch can return early, which skips that block.
                when (item.itemId) {
                    R.id.itemGame -> {
                        PerformanceTracer.instance.startTraceFor(
                            "home_tab_switch-game",
                        )
                        PerformanceTracer.instance.getActiveTrace(
                            "home_tab_switch-game",
                        )?.apply {
                            mark("home_tab_switch")
                            mark("forestLoad")
                        }
                        (activity.viewModel as HomeViewModel).selectedTabResId =
                            R.id.itemGame
                        // Clearing KEY_BATCH stops the also block below from showing the game
                        // badge again, because it reads this flag with a default of true.
                        SharedPrefManager.getInstance()
                            .saveBoolean("KEY_BATCH", false)
                        (activity.binding as ActivityHomeBinding).bottomNavigation.removeBadge(R.id.itemGame)
                        activity.setNavBadgeVisible(R.id.itemGame, false)
                        activity.snackbar?.dismiss()

                        (activity.viewModel as HomeViewModel).monetizationNudgeFlow.value = false

                        // An in-app update snackbar that is still downloading or already
                        // downloaded is hidden while the game tab is shown.
                        if (InAppUpdateHelperImpl.downloading ||
                            InAppUpdateHelperImpl.downloaded
                        ) {
                            InAppUpdateHelperImpl.currentSnackbar?.dismiss()
                        }

                        "FragmentGame"
                    }

                    R.id.itemIntercomIntro -> {
                        activity.toggleGameHeader(false)
                        (activity.viewModel as HomeViewModel).selectedTabResId =
                            R.id.itemIntercomIntro
                        Intercom.client()
                            .setLauncherVisibility(Intercom.Visibility.VISIBLE)
                        "FragmentHabitCoachIntro"
                    }

                    R.id.navigation_pathsCarouselRebornFragment -> {
                        activity.snackbar?.dismiss()
                        (activity.viewModel as HomeViewModel).monetizationNudgeFlow.value = false

                        PerformanceTracer.instance.startTraceFor(
                            "home_tab_switch-path",
                        )
                        activity.sharedPrefManager.incrementExploreTabVisitedCount()
                        // Analytics reads selectedTabResId before the next statement overwrites
                        // it. For example, going from the calendar to this tab logs itemCalendar
                        // as the source.
                        AnalyticsManager.trackEventWithProperties(
                            eventName = "uC_multipleScreens_bottomNav",
                            data = activity.buildTabAnalyticsMap(
                                (activity.viewModel as HomeViewModel).selectedTabResId,
                                R.id.navigation_pathsCarouselRebornFragment,
                            ),
                        )
                        (activity.viewModel as HomeViewModel).selectedTabResId =
                            R.id.navigation_pathsCarouselRebornFragment
                        // The chat launcher is hidden only when at least two surveys are present;
                        // otherwise its visibility is left unchanged.
                        if ((activity.viewModel as HomeViewModel).surveysState.value.orEmpty().size >= 2
                        ) {
                            Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
                        }
                        "FragmentJourneySwitch"
                    }

                    R.id.itemAccountDetails -> {
                        PerformanceTracer.instance.startTraceFor(
                            "home_tab_switch-account",
                        )
                        activity.toggleGameHeader(false)
                        (activity.viewModel as HomeViewModel).selectedTabResId =
                            R.id.itemAccountDetails

                        activity.snackbar?.dismiss()
                        // reloadPending is cleared whenever the account tab is entered.
                        activity.reloadPending = false

                        if (InAppUpdateHelperImpl.downloading ||
                            InAppUpdateHelperImpl.downloaded
                        ) {
                            InAppUpdateHelperImpl.currentSnackbar?.dismiss()
                        }

                        // The account home is shown only when no account sub-screen is open
                        val isEditNameFragmentPresentInBackStack =
                            activity.supportFragmentManager.findFragmentByTag(
                                FragmentEditName.TAG,
                            ) != null
                        val isAccountDetailsFragmentPresentInBackStack =
                            activity.supportFragmentManager.findFragmentByTag(
                                FragmentAccountDetails.TAG,
                            ) != null

                        val isFragmentReportOptionsPresentInBackStack =
                            activity.supportFragmentManager.findFragmentByTag(
                                "FragmentReportOptions",
                            ) != null

                        val isSubscriptionFragmentPresentInBackStack =
                            activity.supportFragmentManager.findFragmentByTag(
                                "SubscriptionFragmentTag",
                            ) != null

                        val isFragmentReportIssuePresentInBackStack =
                            activity.supportFragmentManager.findFragmentByTag(
                                FragmentReportIssue.TAG,
                            ) != null

                        val isFragmentAlarmsPresentInBackStack =
                            activity.supportFragmentManager.findFragmentByTag(
                                "FragmentAlarm",
                            ) != null

                        val isAuthMethodsFragmentPresentInBackStack = activity.supportFragmentManager.findFragmentByTag(
                            "AuthMethodsFragment",
                        ) != null

                        val isFragmentChangeEmailPresentInBackStack = activity.supportFragmentManager.findFragmentByTag(
                            "AuthMethodsFragment",
                        ) != null

                        val isFragmentDailyReminderHabitsPresentInBackStack = activity.supportFragmentManager.findFragmentByTag(
                            "FragmentDailyReminderHabits",
                        ) != null

                        val isFragmentDailyReminderPresentInBackStack = activity.supportFragmentManager.findFragmentByTag(
                            "FragmentDailyReminder",
                        ) != null

                        val isFragmentFeatureFlagsPresentInBackStack = activity.supportFragmentManager.findFragmentByTag(
                            FragmentFeatureFlags.TAG,
                        ) != null

                        val isFragmentReferralsSheetPresentInBackStack = activity.supportFragmentManager.findFragmentByTag(
                            "ReferralFragment",
                        ) != null

                        val isMyRewardsFragmentPresentInBackStack = activity.supportFragmentManager.findFragmentByTag(
                            "MyRewardsFragment",
                        ) != null

                        // The account home is shown only if none of these tags is found. Otherwise
                        // the fragment currently in the container is removed and the method
                        // returns true without navigating, which leaves the open sub-screen's back
                        // stack in charge.
                        if (!isAccountDetailsFragmentPresentInBackStack &&
                            !isFragmentReportOptionsPresentInBackStack &&
                            !isEditNameFragmentPresentInBackStack &&
                            !isSubscriptionFragmentPresentInBackStack &&
                            !isFragmentReportIssuePresentInBackStack &&
                            !isFragmentAlarmsPresentInBackStack &&
                            !isAuthMethodsFragmentPresentInBackStack &&
                            !isFragmentChangeEmailPresentInBackStack &&
                            !isFragmentDailyReminderHabitsPresentInBackStack &&
                            !isFragmentDailyReminderPresentInBackStack &&
                            !isFragmentFeatureFlagsPresentInBackStack &&
                            !isFragmentReferralsSheetPresentInBackStack &&
                            !isMyRewardsFragmentPresentInBackStack
                        ) {
                            "FragmentAccountHome"
                        } else {
                            val currentFragment = activity.supportFragmentManager.findFragmentById(
                                (activity.binding as ActivityHomeBinding).fragmentContainer.id,
                            )

                            val transaction = activity.supportFragmentManager.beginTransaction()
                            // The container can be empty, and then nothing is committed.
                            if (currentFragment != null) {
                                transaction.hide(currentFragment).remove(currentFragment)
                                    .commit()
                            }
                            return true
                        }
                    }

                    else -> {
                        // Any id not matched above, including the calendar item, leads to the
                        // calendar and records itemCalendar as the selected tab.
                        PerformanceTracer.instance.startTraceFor(
                            "home_tab_switch-home",
                        )
                        (activity.viewModel as HomeViewModel).selectedTabResId =
                            R.id.itemCalendar

                        (activity.binding as ActivityHomeBinding).bottomNavigation.removeBadge(R.id.itemCalendar)
                        activity.setNavBadgeVisible(R.id.itemCalendar, false)
                        // If the user dismissed the update prompt, the update-available snackbar
                        // is shown again. Otherwise a snackbar for a running or finished download
                        // is shown again.
                        if (activity.getSharedPrefs().isNoThanksClicked()) {
                            activity.showInAppUpdateAvailableSnackBar()
                        } else if (InAppUpdateHelperImpl.downloaded || InAppUpdateHelperImpl.downloading) {
                            InAppUpdateHelperImpl.currentSnackbar?.show()
                        }
                        "CalendarFragment"
                    }
                }.also {
                    // While KEY_BATCH is true, or has never been saved, the game badge is turned
                    // back on after every tab switch except a switch to the game tab.
                    when {
                        SharedPrefManager.getInstance()
                            .getBoolean("KEY_BATCH", true) -> {
                            activity.setNavBadgeVisible(
                                R.id.itemGame,
                                SharedPrefManager.getInstance()
                                    .getBoolean("KEY_BATCH", true),
                            )
                        }
                    }
                    activity.navigateToFragment(
                        (activity.binding as ActivityHomeBinding).fragmentContainer.id,
                        false,
                        it,
                        false,
                    )
                }
            }
        }
        // True makes NavigationBarView mark the tapped item as selected.
        return true
    }
}
