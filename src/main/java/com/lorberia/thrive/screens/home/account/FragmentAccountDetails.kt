/*
 * Shows the account screen inside HomeActivity and lets the user copy their ID, sign out, or use
 * an embedded auth-methods panel. On view creation it logs a screen event, wires the click
 * handlers, configures and attaches the auth child fragment, and collects the app's user flow to
 * switch between the anonymous sign-in prompt and the registered-user details. System back presses
 * are routed to the back button, which navigates to the account home fragment. Signing out goes
 * through a confirmation dialog and then logout, which reads viewModel and androidId, clears local
 * and remote session state, and restarts at SignInActivity.
 */
package com.lorberia.thrive.screens.home.account

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.common.ui.AtomToast
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.common.utils.copyTextToClipboard
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorberia.thrive.models.Channel
import kotlinx.coroutines.flow.map
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.databinding.FragmentAccountDetailsBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.accounts.ChannelStatus
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.signin.AuthMethodsFragment
import com.lorberia.thrive.screens.signin.SignInActivity
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FragmentAccountDetails :
        BaseViewBindingFragment<FragmentAccountDetailsBinding>(),
        ContentFlowActivity.OnBackPressedListener {

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAccountDetailsBinding =
            FragmentAccountDetailsBinding::inflate

    override fun getAnalyticsScreen() = "Fragment Account Details"

    /**
     * Nullable, so logout's safe calls skip the data deletion and channel update when it is unset.
     */
    private var viewModel: HomeViewModel? = null
    private var sharedPrefManager: SharedPrefManager? = null

    /**
     * Used by logout as the key for the channel lookup; if it is null, the channel status is not
     * updated.
     */
    private var androidId: String? = null
    /**
     * Lazy, so the same child instance is reused each time the view is recreated and passed to
     * replace.
     */
    private val authMethodsFragment by lazy { AuthMethodsFragment() }
    private var imageButton: ImageButton? = null
    private var roundedIconButton: RoundedIconButton? = null

    override fun onBindingCreated(
            savedInstanceState: Bundle?,
            binding: FragmentAccountDetailsBinding
    ) {
        viewModel = getViewModel(HomeViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sharedPrefManager = SharedPrefManager.getInstance()
        androidId = Utils.getAndroidId(requireContext())

        // Only an explicit anonymous user gives "No", so both a registered user and no current
        // user give "Yes" for isLoggedIn.
        val screenViewParam =
                hashMapOf(
                        "isLoggedIn" to
                                if (firebaseAuth().currentUser?.isAnonymous == true) "No" else "Yes",
                        "isSubscriptionActive" to
                                if (sharedPrefManager?.isPurchased() == true) "Yes" else "No"
                )
        AnalyticsManager.logEvent("sL_accountDetails", screenViewParam)

        binding.userIdText.setOnClickListener {
            val currentUser = firebaseAuth().currentUser
            // Anonymous or absent users get no copy action, so a tap does nothing.
            if (currentUser != null && !currentUser.isAnonymous) {
                copyUserId(currentUser)
            }
        }

        binding.backButton.setOnClickListener { handleBackPress() }
        binding.logoutButton.setOnClickListener { confirmLogout() }

        // With no current user the user counts as anonymous, so the delete-account option is
        // hidden.
        val isUserAnonymous = firebaseAuth().currentUser?.isAnonymous ?: true
        authMethodsFragment.apply {
            this.arguments =
                    Bundle().apply {
                        this.putBoolean("SHOW_FULL_SCREEN", false)
                        this.putBoolean("IS_SIGN_IN", false)
                        this.putBoolean("IS_CALLED_FROM_SIGN_IN", false)
                        this.putBoolean("SHOW_EMAIL_PASSWORD", false)
                        this.putBoolean("SHOW_DELETE_ACCOUNT", !isUserAnonymous)
                    }
        }
        // replace removes any child already in the container, so repeated view creation keeps a
        // single auth fragment.
        childFragmentManager.beginTransaction().apply {
            replace(binding.authMethodsContainer.id, authMethodsFragment, null)
            commit()
        }

        firebaseAuth().addAuthStateListener { }

        // Tied to the view lifecycle, so collection stops when the view is destroyed;
        // collectLatest drops unfinished handling of an older value when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            ThriveApplication.getInstance().appDataModel.user.map { it != null }.collectLatest { data ->
                if (!data) {
                    binding.authMethodsContainer.setVisibility(View.GONE)
                    binding.signInTitle.setVisibility(View.GONE)
                    binding.signInSubtitle.setVisibility(View.GONE)
                } else {
                    // Binding or user access may throw; those three exception types are
                    // swallowed and any other is rethrown.
                    runCatching {
                                binding.apply {
                                    val currentUser = firebaseAuth().currentUser
                                    // If the app user is present but Firebase has no current user,
                                    // the views are left unchanged.
                                    if (currentUser != null) {
                                        val isUserAnon = currentUser.isAnonymous
                                        // The two visibilities are opposites: anonymous users see
                                        // the sign-in prompt, registered users see email, logout
                                        // and user ID.
                                        val anonymousVisibility =
                                                if (isUserAnon) View.VISIBLE else View.GONE
                                        val registeredVisibility =
                                                if (isUserAnon) View.GONE else View.VISIBLE

                                        authMethodsContainer.setVisibility(View.VISIBLE)
                                        signInTitle.setVisibility(anonymousVisibility)
                                        signInSubtitle.setVisibility(anonymousVisibility)

                                        emailText.setVisibility(registeredVisibility)
                                        logoutButton.setVisibility(registeredVisibility)
                                        userIdText.setVisibility(registeredVisibility)
                                        emailText.text = currentUser.email
                                        userIdText.text = currentUser.uid
                                    }
                                }
                            }
                            .getOrElse {
                                when (it) {
                                    is UninitializedPropertyAccessException,
                                    is NullPointerException,
                                    is IllegalStateException -> {}
                                    else -> throw it
                                }
                            }
                }
            }
        }
    }

    private fun firebaseAuth(): FirebaseAuth = FirebaseAuth.getInstance()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with the fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed; it reads binding only at press time.
        requireActivity()
                .onBackPressedDispatcher
                .addCallback(
                        this,
                        object : OnBackPressedCallback(true) {
                            override fun handleOnBackPressed() {
                                // Reuses the button's handler, so system back and on-screen back
                                // take the same path.
                                binding.backButton.performClick()
                            }
                        }
                )
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as HomeActivity).setBottomNavigationVisible(false)
    }

    override fun handleBackPress(): Boolean {
        (requireActivity() as HomeActivity).navigateToFragment(R.id.contentFragment, false, "FragmentAccountHome", false)
        // Always reports the press as handled after navigating.
        return true
    }

    // Signing out asks first; the dialog is closed by the sign-out itself.
    private fun confirmLogout() {
        // Declared lateinit so the positive-button lambda can capture the dialog before create
        // returns it.
        lateinit var dialog: Dialog
        dialog = MaterialAlertDialogBuilder(requireContext())
            .setMessage("Sign out of your account?")
            .setPositiveButton("Sign out") { _, _ -> logout(dialog) }
            .setNegativeButton("Cancel", null)
            .create()
        dialog.show()
    }

    companion object {

        /**
         * Declared as an extension in the companion, so it can use the fragment's private members
         * and context.
         */
        private fun FragmentAccountDetails.copyUserId(user: FirebaseUser) {
            copyTextToClipboard(user.uid) {
                AtomToast.makeToast(requireContext(), "User ID copied to clipboard", null).show()
            }
        }

        private fun FragmentAccountDetails.logout(dialog: Dialog) {

            // Local data is deleted before any remote update or sign-out.
            viewModel?.deleteRealmData()

            // Runs asynchronously; the steps below do not wait for the channel update.
            lifecycleScope.launch {
                // Stops if androidId is null or the lookup returns null.
                val channel = androidId?.let { viewModel?.getChannelData(it) } ?: return@launch
                if (channel is Result.Success<*>) {
                    // The cast requires the success payload to be a Channel.
                    val data = channel.data as Channel
                    data.status = ChannelStatus.LOGOUT.toString()
                    viewModel?.updateChannelData(data)
                }
            }

            (activity as HomeActivity)
                    .showLoadingDialog("Please wait while we sign you out...")
            // Firebase sign-out happens right after the channel coroutine is launched, not after
            // it finishes.
            firebaseAuth().signOut()

            // Preferences are cleared first, then dark mode is explicitly set off.
            SharedPrefManager.getInstance().apply {
                clearAll()
                setDarkModeStatus(false)
            }
            AnalyticsManager.clearSession()
            // Reads the field set in onViewCreated; a null manager gives "No".
            val param =
                    hashMapOf(
                            "isSubscriptionActive" to
                                    if (sharedPrefManager?.isPurchased() == true) "Yes" else "No"
                    )
            AnalyticsManager.logEvent("uA_accountDetailsScreen_logout", param)
            val intent = Intent(activity, SignInActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing SignInActivity in the
            // task instead of stacking another copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            requireActivity()
                    .overridePendingTransition(R.anim.exit_in_from_left, R.anim.exit_out_from_right)
            // Finishing HomeActivity keeps back from returning to the signed-out screen.
            requireActivity().finish()
            // The dialog is dismissed only after the navigation has been started.
            dialog.dismiss()
        }
    }
}
