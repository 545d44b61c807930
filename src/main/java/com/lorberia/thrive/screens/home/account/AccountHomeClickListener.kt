/*
 * Handles taps on the account screen's rows and tiles: one listener is built per view, and its
 * integer action picks a branch of a single when block. Each branch reads what it needs from the
 * owning FragmentAccountHome, such as its view model, preferences, binding, activity launcher and
 * host activity. It then shows a dialog, swaps the content fragment, starts an activity, opens a
 * web view or logs an analytics event. The listener keeps no state of its own, so fragment-manager
 * tag lookups are what stop repeat taps from stacking dialogs.
 */
package com.lorberia.thrive.screens.home.account

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.databinding.FragmentAccountHomeBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.contribution.ContributionActivity
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.referral.ReferralActivity
import com.lorberia.thrive.screens.subscription.SubscriptionActivity
import com.lorberia.thrive.screens.subscription.SubscriptionLaunchPoint
import com.lorberia.thrive.store.SharedPrefManager
import java.util.Date
import java.util.HashMap

/**
 * The action is fixed at construction, and any value outside 0 through 20, including negatives,
 * falls through to the privacy policy branch at the end.
 */
class AccountHomeClickListener(val fragment: FragmentAccountHome, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The tag lookup stops a fast double tap from stacking a second dark mode dialog;
                // the same tag is used when the dialog is shown below.
                if (fragment.childFragmentManager.findFragmentByTag("darkModeDialog") == null) {
                    val transaction = fragment.childFragmentManager.beginTransaction()
                    // Putting the dialog on the back stack lets Back dismiss it by popping the
                    // transaction, and show() commits this transaction itself.
                    transaction.addToBackStack(null)
                    val dialogFragment = DarkModeDialog()
                    // Recreating the activity reloads its resources and theme, so whatever the
                    // dialog changed takes effect on the whole screen once the dialog invokes the
                    // callback.
                    dialogFragment.callback = { fragment.requireActivity().recreate() }
                    dialogFragment.show(transaction, "darkModeDialog")
                }
            }
            1 -> {
                AnalyticsManager.logEvent("uC_homeScreen_rateAppTile")

                // The market scheme is handled only by an installed store app; without one,
                // startActivity throws ActivityNotFoundException and the https page of the same
                // listing opens in a browser instead.
                try {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "market://details?id=" + fragment.requireContext()
                                    .packageName
                            )
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + fragment.requireContext()
                                    .packageName
                            )
                        )
                    )
                }
            }
            2 -> {
                val userModel = fragment.viewModel.userState.value
                var timeString = userModel?.userMeditationPrefTime ?: "0:0"
                // Expects "H:MM", e.g. "7:30" gives (7, 30). With no colon the whole string is
                // parsed as the minutes too; with no user or no preferred time the picker opens
                // at the model's default 0:0.
                val time = Pair(timeString.substringBefore(":").toInt(), timeString.substringAfter(":", timeString).toInt())


                var dialog = DialogPrefTimePicker()
                val defaultHour = time.first
                val defaultMinutes = time.second
                dialog = DialogPrefTimePicker()
                // The start time goes through fragment arguments rather than fields, so it
                // survives the dialog being recreated after a configuration change.
                val arguments = Bundle()
                arguments.putInt("default_hour", defaultHour)
                arguments.putInt("default_minutes", defaultMinutes)
                dialog.arguments = arguments

                val fragmentManager: FragmentManager = fragment.childFragmentManager

                // Only one picker is shown at a time, so a tap while one is already attached under
                // this tag does nothing.
                val previousFragment: Fragment? = fragmentManager.findFragmentByTag("DialogPrefTimePicker")
                if (previousFragment == null) dialog.show(fragmentManager, "DialogPrefTimePicker")
            }
            // The hard cast throws if homeActivity is not a HomeActivity, and the same holds for
            // every branch that navigates this way.
            3 -> {
                (fragment.homeActivity as HomeActivity).navigateToFragment(
                    R.id.contentFragment,
                    false,
                    "FragmentAlarm",
                    false
                )
            }

            4 -> {
                AnalyticsManager.logEvent("uC_myAccountScreen_subscription")
                (fragment.homeActivity as HomeActivity).navigateToFragment(
                    R.id.contentFragment,
                    false,
                    "SubscriptionFragmentTag",
                    false
                )
            }

            5 -> {
                fragment.openWebView(
                    ThriveApplication
                        .remoteConfig
                        .getString("calendly_link")
                )
            }

            // Opens the fixed listing with ACTION_VIEW and no fallback, so the system picks
            // whichever app handles the https link.
            6 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.lorberia.thrive")
                fragment.startActivity(intent)
            }

            7 -> {
                (fragment.homeActivity as HomeActivity).navigateToFragment(
                    R.id.contentFragment,
                    true,
                    "FragmentDailyReminderHabits",
                    false
                )
            }
            8 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        ReferralActivity::class.java
                    )
                )
                // Called straight after startActivity so the slide-down animation applies to this
                // launch rather than to a later transition.
                fragment.requireActivity()
                    .overridePendingTransition(
                        R.anim.slide_in_down,
                        R.anim.stay
                    )
            }
            9 -> {
                (fragment.homeActivity as HomeActivity).navigateToFragment(
                    R.id.contentFragment,
                    true,
                    "FragmentGamificationFlags",
                    false
                )
            }
            10 -> {
                // The sheet is attached to the activity's fragment manager, not the child manager
                // used by the dialogs above.
                val addWidgetBottomSheetFragment = AddWidgetBottomSheetFragment()
                addWidgetBottomSheetFragment.show(
                    fragment.requireActivity().supportFragmentManager,
                    "Add Widget"
                )
            }

            11 -> {
                val intent = Intent(
                    fragment.requireActivity(),
                    ContributionActivity::class.java
                )
                // requireNotNull throws IllegalArgumentException while the start date is still
                // null, so the activity is never opened without a day number.
                val startDate = requireNotNull(fragment.viewModel.userStartDate.value)
                // The day count between the start date and now is narrowed to Int for the extra.
                intent.putExtra(
                    "INTENT_DAY_NUMBER",
                    Utils.countDaysBetween(startDate, Date()).toInt()
                )
                fragment.requireActivity().startActivity(intent)
            }

            12 -> {
                //Log an event before
                AnalyticsManager.logEventWithParams(
                    "uC_multipleScreens_upgradeToFreeTrialWithDiscountTile",
                    mapOf(Pair("screenName", "myAccountScreen"))
                )

                // Any exception while building or launching the intent, for example from
                // requireContext on a detached fragment, is captured and discarded, leaving the
                // tap without effect.
                runCatching {
                    val launcher = fragment.activityLauncher
                    val intent = Intent(fragment.requireContext(), SubscriptionActivity::class.java)
                    // The launch point carries todayDayOffset plus one, so an offset of 0 is sent
                    // as 1 and an offset of 6 as 7.
                    intent.putExtra(
                        "com.lorberia.thrive.screens.subscription.launch.point",
                        SubscriptionLaunchPoint.AccountsScreen.DiscountCard(fragment.viewModel.todayDayOffset + 1)
                    )
                    launcher.launch(intent)
                    fragment.requireActivity().overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
                }
            }

            13 -> {
                val atomInstagramUri = Uri.parse("https://www.instagram.com/theatom.app")
                val atomInstagramIntent = Intent(Intent.ACTION_VIEW, atomInstagramUri)
                // Restricting the intent to the Instagram package makes startActivity throw when
                // that app is missing, and that exception is what routes the tap to the browser.
                atomInstagramIntent.setPackage("com.instagram.android")
                try {
                    fragment.startActivity(atomInstagramIntent)
                } catch (e: ActivityNotFoundException) {

                    //If instagram app is not present try to open the link in default browser app.
                    fragment.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.instagram.com/theatom.app")))
                }
            }
            14 -> {
                val context = fragment.requireContext()
                // The hiring link is read from remote config through the accessor that takes a
                // context, not the static one used for the booking link.
                val url = ThriveApplication.remoteConfigFor(context).getString("hiring_url")
                fragment.openWebView(url)
            }

            15 -> {
                val url = fragment.sharedPrefManager.getCannyUrl()
                fragment.openWebView(url.toString())
            }

            16 -> {
                (fragment.homeActivity as HomeActivity).navigateToFragment(
                    R.id.contentFragment,
                    false,
                    "FragmentFeatureFlags",
                    false
                )
            }
            17 -> {
                AnalyticsManager.logEvent("uC_homeScreen_rateAppTile_alreadyDoneIt")
                // The saved flag records the dismissal beyond this view, while setting the card to
                // GONE hides it right away.
                fragment.sharedPrefManager.saveBoolean("KEY_REVIEW_CARD_DISMISSED", true)
                fragment.binding.inAppReviewBinding.root.visibility = View.GONE
            }

            18 -> {
                fragment.trackScreenView("uC_myAccountScreen_accountDetails")
                (fragment.homeActivity as HomeActivity).navigateToFragment(
                    R.id.contentFragment,
                    false,
                    "FragmentAccountDetails",
                    false
                )
            }
            19 -> {
                // Unlike the other rows this one opens over the home screen, not in place of the
                // account tab.
                (fragment.homeActivity as HomeActivity).navigateToFragment(
                    R.id.overlayFragment,
                    true,
                    "FragmentDiscordCommunity",
                    false
                )
            }
            20 -> {
                // The page opens first and the event is logged after it, tagged with this screen
                // as the launch source.
                fragment.openWebView(Utils.termsOfServiceUrl)
                val additionalProperties = HashMap<String, String>()
                additionalProperties["launchSourceScreen"] = "myAccountScreen"
                AnalyticsManager.logEventWithParams("uC_multipleScreens_termsAndConditions", additionalProperties)
            }
            else -> {
                // Reached for action 21 and for every other value not matched above.
                fragment.openWebView(Utils.privacyPolicyUrl)
                val additionalProperties = HashMap<String, String>()
                additionalProperties["launchSourceScreen"] = "myAccountScreen"
                AnalyticsManager.logEventWithParams("uC_multipleScreens_privacyPolicy", additionalProperties)
            }
        }
    }
}
