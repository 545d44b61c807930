/*
 * Runs the landing sign-in screen: a main button whose label and icon follow referral data from
 * the activity-shared view model, and a terms line with two tappable links that open a web view.
 * createUser locks the inputs, signs in anonymously with Firebase, and at once starts loading
 * onboarding content, whose arrival triggers navigation. A failed sign-in unlocks the inputs and
 * posts the error to the view model. The isLoading flag remembers the spinner state so that it can
 * be reapplied whenever the view is rebuilt. On the no-internet dialog, retry recreates the
 * activity and cancel finishes it.
 */
package com.lorberia.thrive.screens.signin

import com.lorberia.thrive.onboarding.OnboardingDataHandler
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.common.utils.restrictKeyboard
import com.lorberia.thrive.databinding.FragmentSignInBinding
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.SignInViewModel
import com.lorberia.thrive.screens.WebViewActivity
import com.lorberia.thrive.screens.home.DialogNoInternet
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class SignInFragment :
    Hilt_SignInFragment<FragmentSignInBinding>(),
    DialogNoInternet.OnClickListener {

    /**
     * Stored so that onViewCreated can restore the spinner state on freshly inflated views.
     */
    private var isLoading = false

    /**
     * Sets all three flags on both the sign-in text and the button, so neither control reacts to
     * taps while disabled.
     */
    private fun setInputEnabled(enabled: Boolean) {
        binding.apply {
            signInText.apply {
                isEnabled = enabled
                isClickable = enabled
                isFocusable = enabled
            }

            button.apply {
                isEnabled = enabled
                isClickable = enabled
                isFocusable = enabled
            }
        }
    }

    /**
     * This is assigned only when the host context implements AuthMethodsListener; reading it
     * otherwise throws UninitializedPropertyAccessException.
     */
    lateinit var authListener: AuthMethodsListener
    var userModel: UserModel? = null
    val mAuth by lazy { FirebaseAuth.getInstance() }
    /**
     * activityViewModels scopes this to the host activity, so its state is shared with the
     * activity and with other fragments in it.
     */
    val viewModel: SignInViewModel by activityViewModels()
    val sharedPrefManager by lazy {
        SharedPrefManager.getInstance()
    }

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSignInBinding =
        FragmentSignInBinding::inflate

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentSignInBinding) {
        // Views are set up in onViewCreated
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AuthMethodsListener) {
            authListener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both controls use the same listener class, told apart only by the integer passed in.
        binding.signInText.setOnClickListener(SignInClickListener(this, 0))

        binding.button.setOnClickListener(SignInClickListener(this, 1))
        // While loading is true, the spinner shows and both inputs are disabled; false reverses
        // both.
        viewModel.loading.observe(viewLifecycleOwner) { isShow ->
            setLoading(isShow)
            setInputEnabled(isShow.not())
        }

        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return. collectLatest drops an
            // unfinished update when a newer referral arrives. A non-null referral gives the
            // referral label and gift icon; null gives the no-referral label and forward arrow.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.appDataFlow.collectLatest { referral ->
                    Timber.d("Referral Status: Sender=${referral?.senderUid} and referralId=${referral?.referralId}")
                    val (stringRes, icon) =
                        if (referral != null) R.string.ritual_button_referral to R.drawable.ic_login_gift
                        else R.string.ritual_button_no_referral to R.drawable.ic_arrow_forward

                    binding.button.apply {
                        buttonLabel = getString(stringRes)
                        setButtonIcon(icon)
                    }
                }
            }
        }

        // Each new view starts with the sign-in text visible and the inputs enabled, before the
        // stored loading state is applied below.
        binding.signInText.visibility = View.VISIBLE
        setInputEnabled(true)
        val text: String = getString(R.string.sign_in_tnc)
        val spannableString = SpannableString(text)
        // Opens WebViewActivity with the URL under KEY_INTENT_URL, then logs that the terms were
        // opened from the sign-in screen.
        val termsOfServiceClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = Utils.getTermsOfServiceUrl()
                val intent = Intent(requireContext(), WebViewActivity::class.java)
                intent.putExtra("KEY_INTENT_URL", url)
                startActivity(intent)
                AnalyticsManager.trackEvent(
                    "uC_multipleScreens_termsAndConditions",
                    hashMapOf(
                        "launchSourceScreen" to "signInScreen"
                    )
                )
            }
        }
        val privacyPolicyClickableSpan = object:ClickableSpan(){
            override fun onClick(widget: View) {
                val url = Utils.getPrivacyPolicyUrl()
                val intent = Intent(requireContext(), WebViewActivity::class.java)
                intent.putExtra("KEY_INTENT_URL", url)
                startActivity(intent)
                AnalyticsManager.trackEvent(
                    "uC_multipleScreens_privacyPolicy",
                    hashMapOf(
                        "launchSourceScreen" to "signInScreen"
                    )
                )
            }
        }
        // The span covers the localized phrase from its start up to the index after it.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        spannableString.setSpan(
            termsOfServiceClickableSpan,
            Utils.indexOf(text, getString(R.string.terms_of_service)),
            Utils.indexAfter(text, getString(R.string.terms_of_service)),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            privacyPolicyClickableSpan,
            Utils.indexOf(text, getString(R.string.privacy_policy)),
            Utils.indexAfter(text, getString(R.string.privacy_policy)),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tncText.text = spannableString
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so neither
        // link would respond.
        binding.tncText.movementMethod = LinkMovementMethod.getInstance()

        // Reapplies a loading state that began before the view was recreated.
        setLoading(isLoading)
        restrictKeyboard(binding.root)
    }

    /**
     * isInvisible hides views without removing their layout space, so the button keeps its size
     * while the progress bar replaces the icon and label.
     */
    fun setLoading(loading: Boolean) {
        isLoading = loading
        binding.button.icon.isInvisible = loading
        binding.button.label.isInvisible = loading
        binding.button.progressBar.isInvisible = loading.not()
    }

    /**
     * Signs in a new anonymous account: once Firebase has the account, CreateUserAction sets the
     * user up; the onboarding content is loaded meanwhile and opens the ritual setup when it
     * arrives.
     */
    fun createUser() {
        // The inputs are locked before the async call so repeated taps cannot start a second
        // sign-in.
        setLoading(true)
        setInputEnabled(false)
        mAuth.signInAnonymously()
            .addOnSuccessListener(SignInAnonymouslyCallback(CreateUserAction(this)))
            .addOnFailureListener {
                setLoading(false)
                setInputEnabled(true)
                viewModel.errorLiveData.postValue(it)
            }
        // The content fetch runs alongside sign-in. Old observers are removed first so that
        // repeated calls do not stack several navigation observers on the shared LiveData.
        OnboardingDataHandler.fetchOnboardingContentEager()
        OnboardingDataHandler.onboardingContentLiveData.removeObservers(viewLifecycleOwner)
        OnboardingDataHandler.onboardingContentLiveData.observe(viewLifecycleOwner, CreateUserNavigation(this))
    }

    fun showNoInternetDialog(isAnonymous: Boolean) {
        val supportFragmentManager = childFragmentManager
        // The tag check stops a second dialog from stacking on top of one already shown.
        if(supportFragmentManager.findFragmentByTag("NO_INTERNET_DIALOG") != null){
            return
        }

        val dialog = DialogNoInternet.newInstance(
            this, "Landing Screen",mapOf(
                "isAnonymous" to isAnonymous
            )
        )
        dialog.show(childFragmentManager, "NO_INTERNET_DIALOG")
    }

    override fun onRetry() {
        // Recreating the activity rebuilds this screen from scratch for another attempt.
        requireActivity().recreate()
    }

    override fun cancel() {
        requireActivity().finish()
    }
}
