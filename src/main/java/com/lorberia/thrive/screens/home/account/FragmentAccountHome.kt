/*
 * Builds the account tab of the home screen on the activity's shared HomeViewModel. It hosts an
 * embedded sign-in methods child fragment, wires the layout's numbered rows and cards to click
 * listeners, and fills an "other apps" list from remote config. onViewModelReady registers the
 * activity-result launcher and the preference listener. onViewCreated then reads auth and purchase
 * state, logs the screen view and starts three collector coroutines tied to the view lifecycle.
 * The host HomeActivity is kept from onAttach to onDetach, and several fields are internal so
 * helper classes in this package can use them.
 */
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
import android.widget.Toast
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
import com.lorberia.thrive.common.ui.IntervalTimePicker
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.databinding.FragmentAccountHomeBinding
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
import com.lorberia.thrive.store.user.ChannelStore
import com.lorberia.thrive.store.user.UserStore
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FragmentAccountHome :
    Hilt_FragmentAccountHome<HomeViewModel, FragmentAccountHomeBinding>(),
    SharedPreferences.OnSharedPreferenceChangeListener, DialogPrefTimePicker.ClickListener {

    /**
     * Set only when the host is a HomeActivity and cleared in onDetach; it is null for any other
     * host.
     */
    private var loadedListener: FragmentLoadedListener? = null
    /**
     * Shares the lifetime rules of loadedListener; onViewCreated dereferences it with !!, so this
     * fragment must be hosted by a HomeActivity.
     */
    internal var homeActivity: HomeActivity? = null
    /**
     * Lazy, so the same child instance is reused when the view is recreated; onViewCreated resets
     * its arguments each time.
     */
    private val authMethodsFragment: AuthMethodsFragment by lazy { AuthMethodsFragment() }

    @Inject
    lateinit var performanceTracer: PerformanceTracer

    override fun getAnalyticsScreen(): String? = "FragmentAccountHome"

    /**
     * Each read returns a new lambda; the base class calls it to inflate the binding.
     */
    override val bindingFactory: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentAccountHomeBinding
        get() = { inflater, parent, attachToParent ->
            FragmentAccountHomeBinding.inflate(
                inflater,
                parent,
                attachToParent
            )
        }

    /**
     * registerForActivityResult must be called before the fragment reaches STARTED, so the
     * launcher is created here rather than on click.
     */
    override fun onViewModelReady(
        savedInstanceState: Bundle?,
        viewModel: HomeViewModel,
        binding: FragmentAccountHomeBinding
    ) {
        // Read later by onViewCreated to drop this app from the other-apps list.
        appPackageName = requireActivity().packageName
        activityLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                AccountHomeResultCallback(viewModel, this),
            )
        // Paired with the unregister call in onDestroy.
        SharedPrefManager.getInstance().preferences.registerOnSharedPreferenceChangeListener(this)
    }

    var visitCount: Int = 0

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            "is_purchased" -> {
                SharedPrefManager.getInstance().isPurchased()
                SharedPrefManager.readBoolean(
                    SharedPrefManager.getInstance().context,
                    "has_previous_purchase",
                    false,
                )
            }
        }
    }

    /**
     * Hour and minute from the latest picker selection; null until the first one.
     */
    private var pickedTime: Pair<Int, Int>? = null

    /**
     * The "from" value is read before setUserMeditationPrefTime and the "to" value after it, so
     * the logged event carries the old and new time; swapping the steps would log the same value
     * twice.
     */
    override fun onIntervalSelected(picker: IntervalTimePicker) {
        val attrs = mutableMapOf<String, String>()
        attrs["changeTimeFrom"] =
            viewModel.userState.value?.userMeditationPrefTime.toString()
        // From API 23 the picker's hour/minute are read; older versions fall back to
        // currentHour/currentMinute. For example, a 7:30 pick gives Pair(7, 30).
        pickedTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Pair(picker.hour, picker.minute)
        } else {
            Pair(
                picker.currentHour.toInt(),
                picker.currentMinute,
            )
        }
        // Passes the hour first, then the minute.
        viewModel.setUserMeditationPrefTime(
            pickedTime?.first ?: FragmentAccountHome.initialValue,
            pickedTime?.second ?: FragmentAccountHome.initialValue,
        )
        attrs["changeTimeTo"] =
            viewModel.userState.value?.userMeditationPrefTime.toString()
        attrs["sourceScreen"] = "myAccountScreen"
        AnalyticsManager.logEvent("uC_multipleScreens_startTimeSelectionDrawer_newStartTimeOfDaySelected", attrs)
    }

    /**
     * This trace is stopped at the end of onViewCreated and again in onPause.
     */
    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentAccountHomeBinding) {
        super.onBindingCreated(savedInstanceState, binding)
        performanceTracer.startTrace("app_account_loading")
    }

    /**
     * activityLauncher is set in onViewModelReady, and auth and sharedPrefManager in
     * refreshAuthState; reading any of them earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var activityLauncher: ActivityResultLauncher<Intent>
    lateinit var auth: FirebaseAuth
    private lateinit var userStore: UserStore
    internal lateinit var sharedPrefManager: SharedPrefManager

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        loadedListener?.onFragmentLoading(false, this)
        // Must come before trackScreenView, which reads auth and sharedPrefManager.
        refreshAuthState()
        trackScreenView("sL_myAccountScreen")
        userStore = UserStore.getInstance()
        ChannelStore.getInstance()
        // Throws if the host is not a HomeActivity.
        homeActivity!!.updateContentTopMargin()
        // All four flags are false for the embedded sign-in section on this tab.
        val initAuthMethodsFragment = Bundle()
        initAuthMethodsFragment.putBoolean("SHOW_FULL_SCREEN", false)
        initAuthMethodsFragment.putBoolean("IS_SIGN_IN", false)
        initAuthMethodsFragment.putBoolean("IS_CALLED_FROM_SIGN_IN", false)
        initAuthMethodsFragment.putBoolean("SHOW_EMAIL_PASSWORD", false)
        authMethodsFragment.arguments = initAuthMethodsFragment
        // replace rather than add, so a recreated view holds one copy of the child, not a stack of
        // them.
        childFragmentManager.commit {
            replace(binding.authMethodsContainer.id, authMethodsFragment, null)
        }

        // Each collector runs in its own coroutine on the view lifecycle scope, so all three are
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { AccountHomeSignInCollector(this@FragmentAccountHome).run() }
        viewLifecycleOwner.lifecycleScope.launch { AccountHomeSubscriptionCollector(this@FragmentAccountHome).run() }
        viewLifecycleOwner.lifecycleScope.launch { AccountHomeReviewCardCollector(this@FragmentAccountHome).run() }

        // The rows are numbered in the layout in the order of AccountHomeClickListener's actions:
        // row n runs action n - 1.
        with(binding) {
            // The list order must match the layout numbering; the index passed is the action
            // number.
            listOf(
                accountRow1, accountRow2, accountRow3, accountRow4, accountRow5, accountRow6, accountRow7,
                accountRow8, accountRow9, accountRow10, accountRow11, accountRow12, accountRow13,
                accountRow14, accountRow15, accountRow16, accountRow17, accountRow18, accountRow19,
                accountRow20, accountRow21,
            ).forEachIndexed { index, row ->
                row.setOnClickListener(AccountHomeClickListener(this@FragmentAccountHome, index))
            }
            // The review card rates the app (action 1); the discount card starts the discounted
            // plan (action 12).
            inAppReviewBinding.button.setOnClickListener(AccountHomeClickListener(this@FragmentAccountHome, 1))
            discountBinding.iconButton.setOnClickListener(AccountHomeClickListener(this@FragmentAccountHome, 12))
            featureFlagsUnlockView.setOnClickListener(FeatureFlagUnlockListener(this@FragmentAccountHome, binding))
            // The header card offers the plus subscription.
            headerCard.setOnClickListener(FeatureFlagUnlockListener(binding, this@FragmentAccountHome))
        }

        // The other-apps section stays hidden unless the remote list has entries
        binding.otherAtomAppsHeader.setVisibility(View.GONE)
        // Hiding both first means an empty remote list leaves the section gone, even on a
        // recreated view.
        binding.otherAtomAppsList.setVisibility(View.GONE)
        context?.let {
            var moshi = it.getRemoteConfig()
            // Reads the JSON stored under the "atom_other_apps" remote config key and converts it
            // to a mutable list of AtomApp.
            val atomAppsJson = moshi.getString("atom_other_apps")
            val atomAppsResponse: MutableList<AtomApp> =
                MoshiConverter.getInstance().convertFromJson(atomAppsJson, object : TypeToken<List<AtomApp?>?>() {}.type)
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
        // Both traces end once the account content is set up.
        performanceTracer.stopTrace("app_account_loading")
        PerformanceTracer.getInstance().stopTrace("home_tab_switch-account")
}

    /**
     * isLoggedIn is "No" when the current user is anonymous; isSubscriptionActive mirrors
     * isPurchased().
     */
    internal fun trackScreenView(eventName: String) {
        val attrs = HashMap<String, String>()
        attrs["isLoggedIn"] =
            if (auth.currentUser?.isAnonymous == true) {
                "No"
            } else {
                "Yes"
            }
        attrs["isSubscriptionActive"] =
            if (sharedPrefManager.isPurchased()) "Yes" else "No"
        AnalyticsManager.logEvent(eventName, attrs)
    }

    /**
     * Runs in onViewCreated and again in every onResume, so auth and sharedPrefManager are set
     * before any screen-view log.
     */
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

    /**
     * The base class uses this to obtain the view model.
     */
    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    // The account tab works on the home screen's view model.
    override fun shouldShareActivityViewModel() = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HomeActivity) {
            loadedListener = context
            homeActivity = context
        }
    }

    /**
     * Dropping both references keeps a detached fragment from holding the activity.
     */
    override fun onDetach() {
        super.onDetach()
        loadedListener = null
        homeActivity = null
    }

    override fun onDestroy() {
        super.onDestroy()
        SharedPrefManager.getInstance().preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * The safe call skips the bottom-nav refresh when the host is not a HomeActivity.
     */
    override fun onResume() {
        super.onResume()
        homeActivity?.refreshBottomNav(true)
        refreshAuthState()
    }

    /**
     * Closes the loading trace if the fragment pauses before onViewCreated has stopped it.
     */
    override fun onPause() {
        super.onPause()
        performanceTracer.stopTrace("app_account_loading")
    }

    /**
     * Asks the view model for subscription details each time the fragment starts.
     */
    override fun onStart() {
        super.onStart()
        viewModel.initSubscriptionDetails()
    }

    /**
     * Opens WebViewActivity with the URL in the "KEY_INTENT_URL" extra, using the host activity as
     * the context.
     */
    internal fun openWebView(url: String) {
        with(Intent(homeActivity, WebViewActivity::class.java)) {
            putExtra("KEY_INTENT_URL", url)
            startActivity(this)
        }
    }

    /**
     * Maps the three-state setting to text: null gives "DEFAULT", true "ON" and false "OFF".
     */
    fun showNotificationStatus() {
        binding.headerText.text = when (Utils.getDarkModeSetting()) {
            null -> "DEFAULT"
            true -> "ON"
            false -> "OFF"
        }
    }

    /**
     * Set in onViewModelReady.
     */
    lateinit var appPackageName: String

    // Taps on the hidden feature flags spot; the third unlocks the experimental features.
    var featureFlagsTapCount = 0

    /**
     * Shows 3 minus the tap count without changing the count. A count of 1 shows "2 more taps".
     */
    fun onFeatureFlagsTapped() {
        val remaining = 3 - featureFlagsTapCount
        Toast.makeText(requireContext(), "$remaining more taps to unlock experimental features", Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Fallback hour and minute passed to setUserMeditationPrefTime when no time has been
         * picked.
         */
        const val initialValue = 0
    }
}
