package com.lorberia.thrive.screens.home.account

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.reflect.TypeToken
import com.lorberia.thrive.R
import com.lorberia.thrive.getRemoteConfig
import com.lorberia.thrive.common.BaseFragment
import com.lorberia.thrive.common.ui.IntervalTimePicker
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.databinding.FragmentAccountHomeBinding
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.models.accounts.AtomApp
import com.lorberia.thrive.screens.WebViewActivity
import com.lorberia.thrive.screens.home.FragmentLoadedListener
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.signin.AuthMethodsFragment
import com.lorberia.thrive.store.SharedPrefManager
import com.lorberia.thrive.store.course.dbhelper.UserCourseStore
import com.lorberia.thrive.store.user.ChannelStore
import com.lorberia.thrive.store.user.UserStore
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FragmentAccountHome :
    BaseFragment<HomeViewModel, FragmentAccountHomeBinding>(),
    SharedPreferences.OnSharedPreferenceChangeListener, DialogPrefTimePicker.ClickListener {

    private var loadedListener: FragmentLoadedListener? = null
    private var homeActivity: HomeActivity? = null
    private val authMethodsFragment: AuthMethodsFragment by lazy { AuthMethodsFragment() }

    @Inject
    lateinit var performanceTracer: PerformanceTracer

    override fun getAnalyticsScreen(): String = "FragmentAccountHome"

    override fun bindingFactory(): (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentAccountHomeBinding {
        return { inflater, parent, attachToParent ->
            FragmentAccountHomeBinding.inflate(
                inflater,
                parent,
                attachToParent
            )
        }
    }

    override fun onViewModelReady(
        savedInstanceState: Bundle?,
        viewModel: HomeViewModel,
        binding: FragmentAccountHomeBinding
    ) {
        // Assigned here because the other-apps section in onViewCreated filters by this value, and
        // reading the lateinit before it is set would throw.
        appPackageName = requireActivity().packageName
        // A result launcher has to be registered while the fragment is being created; unlockButton
        // launches through it later.
        activityLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                onCreateResultCallback(viewModel, this),
            )
        // The registration is undone in onDestroy rather than onDestroyView, so the listener stays
        // active for the fragment's whole lifetime, across view recreation.
        this.viewModel.getSharedPrefs().preferences.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Starts at 0 and is never changed in this class, so the visitCount <= 3 check below always
     * passes unless something else sets it.
     */
    var visitCount: Int = 0

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            "is_purchased" -> {
                viewModel.getSharedPrefs().isPurchased()
                SharedPrefManager.readBoolean(
                    viewModel.getSharedPrefs().context,
                    "has_previous_purchase",
                    false,
                )
            }
        }
    }

    private var pickedTime: Pair<Int, Int>? = null

    override fun onIntervalSelected(timePicker: IntervalTimePicker) {
        val attrs = mutableMapOf<String, String>()
        // Captured before the update so that the event records both the old and the new preferred
        // time.
        attrs["changeTimeFrom"] =
            (viewModel.userState.value as UserModel?)?.userMeditationPrefTime.toString()
        // API 23 and above expose hour and minute, while older releases only offer the currentHour
        // and currentMinute accessors.
        pickedTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Pair(timePicker.hour, timePicker.minute)
        } else {
            Pair(
                timePicker.currentHour.toInt(),
                timePicker.currentMinute,
            )
        }
        // pickedTime is always set just above, so the initialValue fallback of 0 only guards
        // against a null pair.
        viewModel.setUserMeditationPrefTime(
            pickedTime?.first ?: FragmentAccountHome.initialValue,
            pickedTime?.second ?: FragmentAccountHome.initialValue,
        )
        // Read again after setUserMeditationPrefTime; if the state updates asynchronously, this
        // can still hold the previous value.
        attrs["changeTimeTo"] =
            (viewModel.userState.value as UserModel?)?.userMeditationPrefTime.toString()
        attrs["sourceScreen"] = "myAccountScreen"
        AnalyticsManager.i("uC_multipleScreens_startTimeSelectionDrawer_newStartTimeOfDaySelected", attrs)
    }

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentAccountHomeBinding) {
        super.onBindingCreated(savedInstanceState, binding)
        performanceTracer.startTraceFor("app_account_loading")
    }

    private lateinit var activityLauncher: ActivityResultLauncher<Intent>
    lateinit var auth: FirebaseAuth
    private lateinit var userStore: UserStore
    private lateinit var sharedPrefManager: SharedPrefManager

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        loadedListener?.onFragmentLoaded(false, null)
        // Must run before trackScreenView on the next line: that method dereferences auth and
        // sharedPrefManager, which are lateinit and only assigned here, and reading them earlier
        // would throw.
        refreshAuthState()
        trackScreenView("sL_myAccountScreen")
        userStore = UserStore.getInstance()
        ChannelStore.getInstance()
        val userCourseStore = UserCourseStore.getInstance()
        // Relies on onAttach having seen a HomeActivity; hosted by any other activity,
        // homeActivity stays null and this line throws.
        homeActivity!!.updateContentTopMargin()
        val initAuthMethodsFragment = Bundle()
        // All four flags are false, so the embedded auth options are shown inline, in sign-up
        // mode, and without the email and password form.
        initAuthMethodsFragment.putBoolean("SHOW_FULL_SCREEN", false)
        initAuthMethodsFragment.putBoolean("IS_SIGN_IN", false)
        initAuthMethodsFragment.putBoolean("IS_CALLED_FROM_SIGN_IN", false)
        initAuthMethodsFragment.putBoolean("SHOW_EMAIL_PASSWORD", false)
        authMethodsFragment.arguments = initAuthMethodsFragment
        // replace swaps out any earlier instance in the container, so recreating the view does not
        // stack duplicate auth fragments.
        childFragmentManager.commit {
            replace(binding.authMethodsContainer.id, authMethodsFragment, null)
        }

        lifecycleScope.launch { initListeners2() }
        lifecycleScope.launch { initListeners3() }
        lifecycleScope.launch { initListeners4() }
        lifecycleScope.launch { initListeners5() }
        lifecycleScope.launch { initListeners6() }

        with(binding) {
            upgradeCard.startWithPlanButton.setOnClickListener {
                trackEvent("sT_myAccountScreen_upgradeNowCardStartWithPlanCTAButton")
                gotoPurchase("android_my_account_subscription")
            }

            timeCard.ctaImage.setOnClickListener {
                trackEvent("sT_myAccountScreen_CTAImage")
                viewModel.getSharedPrefs().context?.let { context ->
                    val time =
                        viewModel.userState.value?.userMeditationPrefTime
                    val timePicker = DialogPrefTimePicker()
                    // A weak reference, so an open dialog does not keep this fragment alive once
                    // it has been destroyed.
                    timePicker.listener = WeakReference(this@FragmentAccountHome)
                    timePicker.show(
                        this@FragmentAccountHome.childFragmentManager,
                        DialogPrefTimePicker.TAG,
                    )
                }
            }

            upgradeCard.upgradeButton.setOnClickListener {
                trackEvent("sT_myAccountScreen_upgradeCardCTAButton")
                gotoPurchase("android_my_account_subscription")
            }

            freeTrialDaysContainer.setOnClickListener {
                trackEvent("sT_myAccountScreen_freeTrialDaysInputContainer")
                viewModel.getSharedPrefs().context?.let { context ->
                    val time =
                        viewModel.userState.value?.userMeditationPrefTime
                    val timePicker = DialogPrefTimePicker()
                    timePicker.listener = WeakReference(this@FragmentAccountHome)
                    timePicker.show(
                        this@FragmentAccountHome.childFragmentManager,
                        DialogPrefTimePicker.TAG,
                    )
                }
            }

            darkModeSwitch.setOnClickListener {
                trackScreenEvent("sT_myAccountScreen_darkModeSwitch")
            }
            hapticsSwitch.setOnClickListener {
                trackScreenEvent("sT_myAccountScreen_hapticsSwitch")
            }
            manageHealthKitButton.setOnClickListener {
                trackScreenEvent("sT_myAccountScreen_manageHealthKitButton")
            }
            shareAppRow.setOnClickListener {
                trackEvent("tap_share_app")
                val sendIntent =
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            getString(R.string.link_share_thrive),
                        )
                        type = "text/plain"
                    }

                val shareIntent = Intent.createChooser(sendIntent, null)
                startActivity(shareIntent)
            }
            rateUsRow.setOnClickListener {
                trackEvent("tap_rate_us")
                val appPackageName = requireActivity().packageName
                // If the Play Store app is present, the market scheme is tried first; any failure
                // to start it falls back to the store's web page.
                if (isPlayStoreInstalled(requireContext())) {
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                "market://details?id=$appPackageName".toUri(),
                            ),
                        )
                    } catch (anfe: Exception) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                "https://play.google.com/store/apps/details?id=$appPackageName".toUri(),
                            ),
                        )
                    }
                } else {
                    val nativeMarket =
                        "https://play.google.com/store/apps/details?id=$appPackageName"
                    val newIntent =
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(nativeMarket),
                        )
                    startActivity(newIntent)
                }
                // The review is marked as given once the store has been opened, whether or not the
                // user actually submits one.
                viewModel.getSharedPrefs().markReviewGiven()
            }
            unlockButton.setOnClickListener {
                // The intent is only launched when the view model allows it; otherwise the tap has
                // no effect.
                if (viewModel.shouldShowUnlockByGooglePlay()) {
                    activityLauncher.launch(
                        Intent(
                            getString(R.string.image_avatar_action_view),
                            android.net.Uri.parse(
                                getString(R.string.play_store_link),
                            ),
                        ),
                    )
                }
            }
            supportRow.setOnClickListener {
                trackEvent("tap_get_support")
                openWebView(TermsHelper.SUPPORT_FEEDBACK)
            }
            termsRow.setOnClickListener {
                trackEvent("tap_row_terms")
                openWebView(TermsHelper.TERMS_AND_CONDITIONS)
            }
            privacyRow.setOnClickListener {
                trackEvent("tap_row_privacy")
                openWebView(TermsHelper.PRIVACY_URL)
            }
            subscriptionRow.setOnClickListener {
              openWebView(TermsHelper.SUBSCRIPTION_URL)
            }

            creditsRow.setOnClickListener {
                trackEvent("tap_row_credits_ack")
                openWebView(TermsHelper.CREDITS_URL)
            }
            brandAssetsRow.setOnClickListener {
                trackEvent("tap_row_brand_assets")
                openWebView(TermsHelper.BRAND_ASSETS_URL)
            }
            headspaceRow.setOnClickListener {
                trackEvent(AnalyticsConstant.ANALYTICS_ACCOUNT_HEADSPACE)
                openWebView(TermsHelper.HEADSPACE_URL)
            }
            healiomRow.setOnClickListener {
                trackEvent(AnalyticsConstant.ANALYTICS_ACCOUNT_HEALIOM)
            }
            importHistoryRow.setOnClickListener {
                trackScreenEvent(AnalyticsConstant.ANALYTICS_USER_ACCOUNT_IMPORT_HISTORY, false)
                showPurchaseScreenWithDestinationScreen(
                    NavigatorMap.Purchase.FROM_DEEPLINK_FRAGMENT,
                )
            }
            exportHistoryRow.setOnClickListener {
                trackEvent(AnalyticsConstant.ANALYTICS_USER_ACCOUNT_EXPORT_HISTORY, false)
                showPurchaseScreenWithDestinationScreen(
                    NavigatorMap.Purchase.FROM_DEEPLINK_FRAGMENT,
                )
            }
            unsupervisedPracticeRow.setOnClickListener {
                trackEvent(AnalyticsConstant.ANALYTICS_USER_ACCOUNT_UNSUPERVISED_PRACTICE, false)
                showPurchaseScreenWithDestinationScreen(
                    NavigatorMap.Purchase.FROM_DEEPLINK_SLEEP_MEDITATIONS,
                )
            }
            sleepDiaryRow.setOnClickListener {
                trackEvent(AnalyticsConstant.ANALYTICS_USER_ACCOUNT_SLEEP_DIARY, false)
                showPurchaseScreenWithDestinationScreen(
                    NavigatorMap.Purchase.FROM_DEEPLINK_SLEEP_DIARY,
                )
            }
            featureShowcaseRow.setOnClickListener {
                trackEvent(AnalyticsConstant.ANALYTICS_USER_ACCOUNT_FEATURE_SHOWCASE, false)
                it.context.startHomeActivity(
                    type = HomeActivity.IntentType.TYPE_FEATURE_HIGHLIGHT,
                )
            }
            testLogsRow.setOnClickListener {
                trackEvent("test_logs")
                startActivity(Intent(requireContext(), LogViewerActivity::class.java))
            }
            // rateUsAllAccessRow only gets a click handler while visitCount is 3 or less; above
            // that, taps on it do nothing.
            if (visitCount <= 3) {
                rateUsAllAccessRow.setOnClickListener {
                    trackEvent("rate_us_all_access_user")
                    shareSubsApp(itemType = ItemType.APP_REVIEW, itemName = null)
                }
            }

            // Consume the pending-fetch flag
            if (viewModel.isFetchPending) {
                viewModel.isFetchPending = false
            }
        }

        // The other-apps section stays hidden unless the remote list has entries
        binding.otherAtomAppsHeader.setVisibility(View.GONE)
        binding.otherAtomAppsList.setVisibility(View.GONE)
        context?.let {
            var moshi = getRemoteConfig(it)
            val atomAppsJson = moshi.getString("atom_other_apps")
            val atomAppsResponse: MutableList<AtomApp> =
                MoshiConverter.getInstance().convertFromJson(atomAppsJson, object : TypeToken<List<AtomApp?>?>() {}.type)
            // If removing the current app leaves the list empty, the header and list are still
            // made visible.
            if (atomAppsResponse.isNotEmpty()) {
                // Leave this app out of the list
                val currentApp = atomAppsResponse.find { it.packageName == appPackageName }
                if (currentApp != null) {
                    atomAppsResponse.remove(currentApp)
                }
                val adapter = OtherAtomAppsAdapter(atomAppsResponse)
                with(binding.otherAtomAppsList) {
                    layoutManager = LinearLayoutManager(context)
                    this.adapter = adapter
                }
                binding.otherAtomAppsHeader.setVisibility(View.VISIBLE)
                binding.otherAtomAppsList.setVisibility(View.VISIBLE)
            }
        }
        // Ends the trace that onBindingCreated started; onPause stops the same trace again, in
        // case it is still running.
        performanceTracer.stopTrace("app_account_loading")
        PerformanceTracer.instance().stopTrace("home_tab_switch-account")
}

    private fun trackScreenView(eventName: String) {
        val attrs = HashMap<String, String>()
        // Only an anonymous Firebase user counts as logged out; when there is no current user at
        // all, this reports "Yes".
        attrs["isLoggedIn"] =
            if (auth.currentUser?.isAnonymous == true) {
                "No"
            } else {
                "Yes"
            }
        attrs["isSubscriptionActive"] =
            if (sharedPrefManager.isPurchased()) "Yes" else "No"
        AnalyticsManager.i(eventName, attrs)
    }

    private fun refreshAuthState() {
        auth = FirebaseAuth.getInstance()
        sharedPrefManager = SharedPrefManager.getInstance()
        sharedPrefManager.isPurchased()
        SharedPrefManager.readBoolean(
            sharedPrefManager.context,
            "has_previous_purchase",
            false,
        )
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override val isEnabled = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both references stay null under any other host, and onDetach clears them so the activity
        // is not held after detaching.
        if (context is HomeActivity) {
            loadedListener = context
            homeActivity = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        loadedListener = null
        homeActivity = null
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.getSharedPrefs().preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        homeActivity?.refreshBottomNav(true)
        refreshAuthState()
    }

    override fun onPause() {
        super.onPause()
        performanceTracer.stopTrace("app_account_loading")
    }

    override fun onStart() {
        super.onStart()
        viewModel.initSubscriptionDetails()
    }

    private fun openWebView(url: String) {
        // homeActivity is null when the fragment is detached or hosted elsewhere; the intent is
        // still built from it and started.
        with(Intent(homeActivity, WebViewActivity::class.java)) {
            putExtra("KEY_INTENT_URL", url)
            startActivity(this)
        }
    }

    fun showNotificationStatus() {
        // A null dark-mode setting means "follow the system default" and is shown as "DEFAULT".
        binding.headerText.text = when (Utils.getDarkModeSetting()) {
            null -> "DEFAULT"
            true -> "ON"
            false -> "OFF"
        }
    }

    lateinit var appPackageName: String

    companion object {
        const val initialValue = 0
    }
}
