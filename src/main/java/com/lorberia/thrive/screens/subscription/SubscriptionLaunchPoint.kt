/*
 * Describes where a subscription screen was opened from, as a closed set of Parcelable types. Each
 * case fixes a screen label and an element label and supplies a params map built from its own
 * constructor values. Callers can then read screen, element and params from the base type without
 * knowing which case they hold. The Home, Accounts and Paths groups are nested sealed classes that
 * fix the screen label for their cases, and every data case is marked for a generated Moshi
 * adapter.
 */
package com.lorberia.thrive.screens.subscription

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.screens.home.HomeViewModel
import kotlinx.parcelize.Parcelize

sealed class SubscriptionLaunchPoint(
    val screen: String,
    val element: String,
    val params: Map<String, @JvmSuppressWildcards Any> = emptyMap(),
) : Parcelable {

    /**
     * Objects carry no data, so an unparcelled object has the same labels and an empty params map.
     */
    @Parcelize
    object Onboarding : SubscriptionLaunchPoint("OnBoarding", "Report Fragment")
    @Parcelize
    object ReferralClaim : SubscriptionLaunchPoint("Claim Screen", "Claim Button")
    @Parcelize
    object Duration : SubscriptionLaunchPoint("Meditation Screen", "Meditation Duration")

    // Home Screen ------------------------------------------------------------------
    sealed class HomeScreen(element: String,
                            val extras: Map<String, @JvmSuppressWildcards Any>) :
        SubscriptionLaunchPoint(screen = "Home Screen", element = element, params = extras) {

        /**
         * Parcelize writes only offset, and unparcelling calls the constructor again, which
         * rebuilds the extras map from it.
         */
        @JsonClass(generateAdapter = true)
        @Parcelize
        data class DiscountCard(
            val offset: Int
        ) : HomeScreen(element = "Lifetime Card", extras = mapOf("offset" to offset))

        /**
         * This case uses the same element label as DiscountCard, so only the type tells the two
         * apart and params alone does not.
         */
        @JsonClass(generateAdapter = true)
        @Parcelize
        data class LifetimePlus(
            val offset: Int
        ) : HomeScreen(element = "Lifetime Card", extras = mapOf("offset" to offset))

        @JsonClass(generateAdapter = true)
        @Parcelize
        data class FreeTrialSnackbar(
            val offset: Int
        ) : HomeScreen(element = "Free Trial Snackbar", extras = mapOf("offset" to offset))

        /**
         * This case shares the "Free Trial Snackbar" element label with FreeTrialSnackbar.
         */
        @JsonClass(generateAdapter = true)
        @Parcelize
        data class RepeatingFreeTrialCard(
            val offset: Int
        ) : HomeScreen(element = "Free Trial Snackbar", extras = mapOf("offset" to offset))

        /**
         * isFromGoals is kept on the object but left out of extras, so it never reaches params.
         */
        @JsonClass(generateAdapter = true)
        @Parcelize
        data class LockedMeditation(
            val journeyId: String,
            val journeyRank: Long,
            val taskId: String,
            val offset: Int,
            val isFromGoals: Boolean = false,
        ) : HomeScreen(
            element = "Locked Meditation",
            extras = mapOf(
                "journeyId" to journeyId,
                "journeyRank" to journeyRank,
                "taskId" to taskId,
                "offset" to offset,
            )
        )

        /**
         * For example, LockedArticle("j1", 3, "t9", 2) gives screen "Home Screen", element "Locked
         * Article" and params journeyId j1, journeyRank 3, taskId t9 and offset 2.
         */
        @JsonClass(generateAdapter = true)
        @Parcelize
        data class LockedArticle(
            val journeyId: String,
            val journeyRank: Long,
            val taskId: String,
            val offset: Int,
        ) : HomeScreen(
            element = "Locked Article",
            extras = mapOf(
                "journeyId" to journeyId,
                "journeyRank" to journeyRank,
                "taskId" to taskId,
                "offset" to offset,
            )
        )

        /**
         * The full-screen subscribe prompt shown at the end of onboarding (HomeActivity, when
         * showFullOnBoardingState is on); it carries no extras.
         */
        @Parcelize
        object FullScreenOnBoardingSubscribe : HomeScreen(
            element = "Full Screen OnBoarding Subscribe",
            extras = mapOf(),
        )

        /**
         * The JSON conversion runs in the constructor, so it happens for every new instance,
         * including one rebuilt from a Parcel.
         */
        @JsonClass(generateAdapter = true)
        @Parcelize
        data class FullScreenDiscountPrompt(
            val discount: HomeViewModel.Discount,
        ) : HomeScreen(
            element = "Full Screen Discount Prompt",
            // The discount is round-tripped through JSON to get its fields as a map.
            extras = MoshiConverter.getInstance().convertToObj<Map<String, Any?>>(
                discount
            ) as Map<String, Any>,
        )
    }

    // Accounts Screen --------------------------------------------------------------
    sealed class AccountsScreen(element: String,
                                    val extras: Map<String, @JvmSuppressWildcards Any>) :
        SubscriptionLaunchPoint(screen = "Accounts Screen", element = element, params = extras) {

        @Parcelize
        object RenewSubscription : AccountsScreen(element = "Renew Subscription", extras = mapOf())

        @Parcelize
        object PlusCard : AccountsScreen(element = "Plus Card", extras = mapOf())

        /**
         * This case has the same element label as the Home Screen DiscountCard, so only the screen
         * label differs.
         */
        @JsonClass(generateAdapter = true)
        @Parcelize
        data class DiscountCard(
            val offset: Int
        ) : AccountsScreen(element = "Lifetime Card", extras = mapOf("offset" to offset))
    }

    sealed class PathsScreen(element: String,
                                 val extras: Map<String, @JvmSuppressWildcards Any>) :
        SubscriptionLaunchPoint(screen = "Paths Screen", element = element, params = extras) {

        @Parcelize
        object BuyFreeTrial : PathsScreen(element = "Buy Free Trial", extras = mapOf())

        @Parcelize
        object PlusCard : PathsScreen(element = "Plus Card", extras = mapOf())

        /**
         * The key here is "Path Name", with a space, unlike the camel-case keys of the other
         * cases.
         */
        @JsonClass(generateAdapter = true)
        @Parcelize
        data class PathCard(
            val pathName: String
        ) : PathsScreen(element = "Plus Path Card", extras = mapOf("Path Name" to pathName))
    }

    /**
     * This case extends the base class directly and passes params by position, and its screen and
     * element are the same string.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class FreeTrialIntro(
        val screenNumber: Int,
    ) : SubscriptionLaunchPoint(
        screen = "Free Trial Intro",
        element = "Free Trial Intro",
        mapOf("screenNumber" to screenNumber)
    )

    /**
     * The companion is declared without a body, so SubscriptionLaunchPoint.Companion exists as a
     * receiver for companion extension functions.
     */
    companion object
}
