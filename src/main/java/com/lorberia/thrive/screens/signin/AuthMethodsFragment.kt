/*
 * Runs the sign-in, sign-up and account-deletion screen. It offers Google and email/password
 * providers and turns each into a Firebase credential. Flags from the arguments set the layout,
 * and onAttach must register the Google result launcher before startGoogleSignIn uses it. Every
 * credential goes through firebaseAuthWithCredential, which, by isCalledFromSignIn and the
 * isNewUser flag, signs in, shows the existing-account dialog, reports a missing user or links to
 * the current user. onSignInSuccess then either updates the user's attributes or resets local
 * storage and restarts the process. Loading state goes through the activity-scoped SignInViewModel
 * when opened from sign-in, and straight to the dialog and buttons otherwise.
 */
package com.lorberia.thrive.screens.signin

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.EmailAuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.SignInMethodQueryResult
import com.jakewharton.processphoenix.ProcessPhoenix
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseActivity
import com.lorberia.thrive.common.VMBaseViewBindingFragment
import com.lorberia.thrive.common.utils.hideKeyboardInFragment
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.exceptionOrNull
import com.lorberia.thrive.data.firstSuccessOrFailureFromFirebase
import com.lorberia.thrive.data.onFailure
import com.lorberia.thrive.data.onSuccess
import com.lorberia.thrive.models.Channel
import com.lorberia.thrive.models.accounts.ChannelStatus
import com.lorberia.thrive.databinding.DialogAccountExistingUserBinding
import com.lorberia.thrive.databinding.FragmentAuthMethodsBinding
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.screens.SignInViewModel
import com.lorberia.thrive.screens.home.DialogNoInternet
import com.lorberia.thrive.screens.home.FragmentLoadedListener
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.intro.SignupPromptActivity
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.launch
import timber.log.Timber

class AuthMethodsFragment : VMBaseViewBindingFragment<HomeViewModel, FragmentAuthMethodsBinding>() {

    /**
     * Lazy Firebase handle; the companion functions reach it through their fragment parameter, so
     * they need a live fragment instance.
     */
    private val mAuth by lazy { FirebaseAuth.getInstance() }
    val sharedPrefManager by lazy { SharedPrefManager.getInstance() }
    /**
     * Read first in loginToExistingAccount as the key for the device's channel data; the first
     * read needs the fragment to be attached.
     */
    private val androidID by lazy { Utils.getAndroidId(requireContext()) }
    /**
     * Held from onViewModelReady until onDestroyView; every view access uses ?., so Firebase
     * callbacks that arrive after the view is gone touch no views.
     */
    private var  b: FragmentAuthMethodsBinding? = null
    /**
     * Set in onAttach only for HomeActivity and SignInActivity hosts; under any other host it
     * stays null, so setProgressDialog shows nothing and the HomeActivity label check in
     * onViewCreated is false.
     */
    private var activity: Activity? = null
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var alertDialog: AlertDialog
    /**
     * From SHOW_DELETE_ACCOUNT; when true the email button re-authenticates for deletion instead
     * of signing in, and the progress text changes.
     */
    private var  deleteAccountMode =  false
    private var  showEmailPassword =  false
    /**
     * Public so code outside this class can set it; updateButtonState needs this and emailValid
     * both true.
     */
    var passwordValid = false
    var emailValid = false
    lateinit var  pendingProvider: String


    /**
     * The ID token request is needed because the Google result is turned into a Firebase
     * credential from account.idToken; requireActivity means the first use must come while
     * attached.
     */
    private val gsc: GoogleSignInClient by lazy {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.server_client_id))
            .requestEmail()
            .build()
        GoogleSignIn.getClient(requireActivity(), options)
    }

    /**
     * Registered in every onAttach, before the fragment is created, as the Activity Result API
     * requires; startGoogleSignIn throws if it runs before any attach.
     */
    private lateinit var googleSignInResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Set from SHOW_FULL_SCREEN in onViewModelReady and gates the background, the terms text and
     * the loaded callback.
     */
    var showFullScreen = true
    private var isCalledFromSignIn = true
    private var isSignIn = true
    /**
     * Only HomeActivity hosts fill this; it is told once the full-screen view is set up.
     */
    private var listener: FragmentLoadedListener? = null
    /**
     * Filled when the host implements AuthMethodsListener; it gets onAuthSuccess after a password
     * sign-in and onUserNotFound for an unknown email.
     */
    var authMethodsListener: AuthMethodsListener? = null

    var userGameProgress: UserGameProgress? = null
    lateinit var signInViewModel : SignInViewModel
    lateinit var homeViewModel: HomeViewModel
    /**
     * Assigned in onSignInSuccess before UpdateUserAttrAction is invoked; sendReferrerEvent reads
     * it, so calling that first throws UninitializedPropertyAccessException.
     */
    lateinit var user: UserModel


    // The home view model is the host activity's, as the screens that open this one read it.
    override fun shouldShareActivityViewModel() = true

    /**
     * Stores the binding and takes SignInViewModel from the activity, so the loading flag and
     * pendingUserId are shared with the host and with any other instance of this fragment.
     */
    override fun onViewModelReady(bundle: Bundle?, viewModel: HomeViewModel, binding: FragmentAuthMethodsBinding) {
        this.b = binding
        signInViewModel = ViewModelProvider(requireActivity())[SignInViewModel::class.java]
        homeViewModel = viewModel
        // Bundle.getBoolean returns false for a missing key, so the ?: default applies only when
        // arguments is null: no bundle gives full screen, but a bundle without this key gives
        // false.
        showFullScreen = arguments?.getBoolean("SHOW_FULL_SCREEN")?:true
        isSignIn = arguments?.getBoolean("IS_SIGN_IN")?:true
        isCalledFromSignIn = arguments?.getBoolean("IS_CALLED_FROM_SIGN_IN")?:true
        showEmailPassword = arguments?.getBoolean("SHOW_EMAIL_PASSWORD")?: false
        deleteAccountMode = arguments?.getBoolean("SHOW_DELETE_ACCOUNT")?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //if we have only email password sign option, show keyboard and focus on email , else hide keyboard.
        if (showEmailPassword) {
            b?.editEmail?.requestFocus()
            b?.editEmail?.context?.let { context ->
                val  imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_FORCED opens the soft keyboard even though no view was tapped.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
            }
        }else {
            //hide keyboard initially
            hideKeyboardInFragment()
        }

        //check if signin or signup and set texts appropriately
        if (!isCalledFromSignIn) {
            // Opened from elsewhere than sign-in: the subtitle asks the user to sign in for a
            // better experience.
            b?.textDescriptionFirst?.text = getString(R.string.sign_in_boost_your_experience)
        } else {
            b?.textDescriptionFirst?.text = getString(R.string.sign_up_subtitle)
        }

        // The activity field is filled in onAttach, so this relabels the buttons only under a
        // HomeActivity host.
        if (activity is HomeActivity) {
            b?.buttonFacebook?.setButtonLabel(getString(R.string.sign_in_with_apple))
            b?.buttonGoogle?.setButtonLabel(getString(R.string.sign_in_with_google))
        }

        // this fragment contains its own backgound
        b?.bg?.isVisible = showFullScreen
        // The terms text is tied to full-screen mode along with the background.
        b?.txtTnc?.isVisible = showFullScreen

        // A local copy lets Kotlin smart-cast the mutable property to non-null.
        val  listener = listener
        if (listener != null && showFullScreen) {
            listener.onFragmentLoaded(this)
        }
        // The radio group hides only when both conditions fail: isCalledFromSignIn false with
        // deleteAccountMode true shows the "sign in with" text instead.
        if (isCalledFromSignIn || !deleteAccountMode) {
            b?.loginRadioGroup?.isVisible = true
            b?.textSignInWith?.isVisible = false
        } else {
            b?.loginRadioGroup?.isVisible = false
            b?.textSignInWith?.isVisible = true
        }

        // hide email provider on sign up screen by default.
        if (!isCalledFromSignIn) {
            // The email form is then reached only through another screen that sets
            // SHOW_EMAIL_PASSWORD.
            b?.buttonEmail?.isVisible = false
        }

        if (showEmailPassword) {
            b?.textCardHeader?.isVisible = true
            b?.viewEmailPassword?.isVisible = false
        } else {
            b?.textCardHeader?.isVisible = false
            b?.viewEmailPassword?.isVisible = true
        }
        // Resets loading before observing; from sign-in this writes the shared LiveData, which the
        // observer below receives as soon as the view is started.
        setLoadingState(false)
        // A null value counts as not loading; setButtonsEnabled also re-enables btnEmailSignIn
        // whatever the field flags say.
        signInViewModel.loading.observe(viewLifecycleOwner) { loading ->
            setProgressDialog(loading == true)
            setButtonsEnabled(loading != true)
        }
        // The strings "Google" and "password" are the provider tags that later reach
        // pendingUserId, analytics and firebaseAuthWithCredential.
        b?.buttonGoogle?.setOnClickListener { onSignInClick("Google") }
        b?.btnEmailSignIn?.setOnClickListener { onSignInClick("password") }
        // Opens a second instance of this fragment with the email form shown.
        b?.buttonEmail?.setOnClickListener { openAuthMethods() }

        // Each watcher updates passwordValid or emailValid. The email button stays disabled until
        // both are true.
        b?.editEmail?.addTextChangedListener(EmailTextWatcher(this))
        b?.editPassword?.addTextChangedListener(PasswordTextWatcher(this))

        val tncView = b?.txtTnc
        if (tncView != null) {
            // The clickable ranges come from the positions of the localized phrases inside the
            // localized sentence, so the strings must contain them.
            val tncText = getString(R.string.sign_in_tnc_text)
            val spanText = SpannableString(tncText)
            spanText.setSpan(
                TermsOfServiceSpan(this),
                Utils.indexOf(tncText, getString(R.string.tnc_terms_of_service)),
                Utils.indexAfter(tncText, getString(R.string.tnc_terms_of_service)),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spanText.setSpan(
                PrivacyPolicySpan(this),
                Utils.indexOf(tncText, getString(R.string.tnc_privacy_policy)),
                Utils.indexAfter(tncText, getString(R.string.tnc_privacy_policy)),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tncView.setText(spanText)
        }
        // Without LinkMovementMethod the clickable spans get no tap events.
        b?.txtTnc?.setMovementMethod(LinkMovementMethod.getInstance());
        // Both flags start false, so the email button starts dimmed and disabled.
        updateButtonState()
    }

    /**
     * Applies the form state to the email button: with a valid email and an invalid password,
     * enabled is false, giving alpha 0.4 and no clicks.
     */
    fun updateButtonState() {

        val enabled =  passwordValid && emailValid;

        b?.btnEmailSignIn?.apply {
            alpha = if (enabled) 1.0f else 0.4f;
            isFocusable = enabled;
            isClickable = enabled;
            isEnabled = enabled;
        }
    }

    /**
     * Sends the install referrer once: after logging, the stored id is set to "", so later calls
     * find it empty and skip.
     */
    fun sendReferrerEvent() {
        val referrerId = SharedPrefManager.readString(requireContext(), "referrer_id")
        if (!referrerId.isNullOrEmpty()) {
            val eventData = HashMap<String, String>()
            eventData["Referrer id"] = referrerId
            // user must be assigned by onSignInSuccess before this runs, and its id must not be
            // null.
            eventData["User id"] = user.id!!
            AnalyticsManager.logEventWithProperties("INSTALL_REFERRER", eventData)
            SharedPrefManager.saveString(requireContext(), "referrer_id", "")
        }
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAuthMethodsBinding
        get() = FragmentAuthMethodsBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AuthMethodsListener) {
            this.authMethodsListener = context
        }
        if (context is HomeActivity) {
            this.listener = context
            this.activity = context
        }
        if (context is SignInActivity) {
            this.activity = context
        }
        // The callback runs later on the main thread with the picker's result, possibly after this
        // instance was re-attached.
        googleSignInResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val account = try {
                    // A cancelled picker gives no account: getResult throws ApiException, the
                    // catch turns it into null, and the else branch runs.
                    val data = result?.data
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    task.getResult(ApiException::class.java)
                } catch (e: Exception) {
                    null
                }
                if (account != null) {
                    // Google always passes isNewUser true, so routing depends only on
                    // isCalledFromSignIn: from sign-in it signs in directly, otherwise the
                    // existing-account dialog opens.
                    firebaseAuthWithCredential(
                        GoogleAuthProvider.getCredential(account.idToken, null),
                        this,
                        account.email,
                        "Google",
                        true,
                        )
                } else {
                    // A cancelled or failed picker only clears the loading state.
                    setLoadingState(false)
                }

            }

    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not outlive the view; pending Firebase
        // callbacks then see null.
        b = null
        super.onDestroyView()
    }

    /**
     * Used in delete mode: deletion runs only after Firebase re-authenticates the current user
     * with the email credential; re-auth errors go to handleSignInError like sign-in errors.
     */
    private fun  reAuthenticate(firebaseCredential: AuthCredential) {
        val user = mAuth.currentUser
        if (user != null ) {
            user.reauthenticate(firebaseCredential)
                .addOnSuccessListener {
                    Timber.d("Login User Is re-authenticated. ")
                    // deleteAccountMode is true on this path, so the dialog shows the delete text.
                    setProgressDialog(true)
                    // Runs only after the account's data is deleted: it clears stored preferences
                    // and returns to SignInActivity, clearing the activities above it.
                    val onUserDeleted: (() -> Unit) = {
                        sharedPrefManager.clearAll()
                        val intent = Intent(activity, SignInActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                        activity?.overridePendingTransition(R.anim.activity_fade_out, R.anim.slide_down)
                        activity?.finish()
                    }
                    // Deletion failure is logged, the loading state cleared and a toast shown; the
                    // user stays on this screen.
                    homeViewModel.deleteUser(user.uid, onUserDeleted) { e ->
                        CrashLogger.logCrash(e)
                        setLoadingState(false)
                        Toast.makeText(requireContext(), "Unable to delete.Try again!", Toast.LENGTH_SHORT).show()
                    }
                }
                .addOnFailureListener { handleSignInError(it) }
        }
    }

    /**
     * From sign-in, the flag goes into the shared LiveData and the observer set in onViewCreated
     * shows the dialog and toggles buttons; otherwise both happen here directly.
     */
    fun setLoadingState(loading: Boolean) {
        if (isCalledFromSignIn) {
            signInViewModel.loading.value = loading
        } else {
            setProgressDialog(loading)
            setButtonsEnabled(!loading)
        }
    }

    /**
     * Preconditions.checkNotEmpty throws IllegalArgumentException on an empty field, so an empty
     * password fails here before any network call.
     */
    private fun getEmailCredential(): EmailAuthCredential {
        val email = b?.editEmail?.text?.toString() ?: ""
        val password = b?.editPassword?.text?.toString() ?: ""
        Preconditions.checkNotEmpty(email)
        Preconditions.checkNotEmpty(password)
        return EmailAuthCredential(email, password, null, null, false)
    }

    /**
     * Clears loading first, then maps known Firebase errors to field messages or a toast; any
     * other error gets a generic toast, a crash log and an analytics event.
     */
    private fun handleSignInError(exception: Exception) {
        setLoadingState(false);
        Timber.d("Email SignIn Error : $exception");
        when (exception) {
            is FirebaseAuthInvalidUserException -> setEmailError("Incorrect email address");
            is FirebaseAuthInvalidCredentialsException -> setPasswordError("Incorrect Password");
            is FirebaseAuthUserCollisionException -> {
                Toast.makeText(
                    requireContext(),
                    "You have another account with this email. Try logging in instead...",
                    Toast.LENGTH_SHORT
                ).show();
                Timber.d("SignIn Error : Account exist with another provider");
            }
            else -> {
                Toast.makeText(
                    requireContext(),
                    "Sign in FAILURE. RETRY!",
                    Toast.LENGTH_LONG
                ).show()
                try {
                    CrashLogger.logCrash(exception)
                    val eventData = HashMap<String, String>()
                    eventData["responseType"] = "signInFailed"
                    AnalyticsManager.logEventWithProperties(
                        "sR_appLandingScreen_signInAttemptResponse",
                        eventData
                    )
                } catch (e: java.lang.Exception) {
                }

            }

        }

    }

    fun setEmailError(error: String?) {
        b?.emailError?.text = error;
        b?.emailError?.isVisible = true;
    }

    fun setPasswordError(error: String?) {
        b?.passwordError?.text = error;
        b?.passwordError?.isVisible = true;
    }

    /**
     * Chosen on each read, so it follows the current mode.
     */
    private val dialogText: String
        get() = if (deleteAccountMode) "Please wait while we delete your account..." else "Please wait while we sign you in..."

    /**
     * Only BaseActivity hosts show a dialog; for others, or a null activity, this does nothing.
     */
    fun setProgressDialog(show: Boolean) {
        if (show) {
            (activity as? BaseActivity)?.showLoadingDialog(dialogText)
        } else {
            (activity as? BaseActivity)?.dismissLoadingDialog()
        }
    }

    fun setButtonsEnabled(enable: Boolean) {
        // Null entries, as after onDestroyView, are skipped by the ?.apply.
        listOf(b?.buttonFacebook, b?.buttonGoogle, b?.btnEmailSignIn, b?.buttonMobile).forEach {
            it?.apply {
                isClickable = enable
                isFocusable = enable
                isEnabled = enable
            }
        }
    }

    /**
     * Picks the screen name for analytics: a sign-in launch is "appLandingScreen"; otherwise a
     * sibling tagged "FragmentAccountDetails" gives "accountDetailScreen", else "myAccountScreen".
     * Any exception, including a missing parentFragmentManager, is swallowed.
     */
    fun logAnalyticsEvent(action: String, loginType: String) {
        try {
            val eventData = HashMap<String, String>()
            var launchSourceScreen: String
            if (isSignIn) {
                launchSourceScreen = "appLandingScreen"
            } else {
                val isFragmentOpenedFromDetails = parentFragmentManager.fragments.any {
                    it.tag == "FragmentAccountDetails"
                }
                launchSourceScreen =
                    if (isFragmentOpenedFromDetails) "accountDetailScreen" else "myAccountScreen"
            }
            eventData["launchSourceScreen"] = launchSourceScreen
            eventData["loginMethod"] = loginType
            AnalyticsManager.logEventWithProperties(action, eventData)
        } catch (e: Exception) {
        }
    }

    /**
     * firebaseAuthWithCredential calls this with the provider string as name, null email and
     * false, which gives the welcome-back text; the backed-up branch needs name and email both for
     * its format string.
     */
    private fun showAccountExistsDialog(
        firebaseCredential: AuthCredential?,
        name: String?,
        email: String?,
        isBackedUpAccount: Boolean
    ) {
        val  dialog = Dialog(requireContext());
        val dialogBinding = DialogAccountExistingUserBinding.inflate(LayoutInflater.from(requireContext()));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.window!!.setBackgroundDrawable( ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogBinding.root);
        dialog.setCancelable(true);
        // The cancel listener runs on back press or outside taps; dismiss() from the title does
        // not trigger it.
        dialog.setOnCancelListener { setLoadingState(false) }

        dialogBinding.titleText.paintFlags = dialogBinding.titleText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        if (isBackedUpAccount) {

            val description = String.format(
                getString(R.string.account_exists_with_provider), name, email);
            dialogBinding.bodyText.text = description;

            // In this branch the title, action button and footer are hidden, so only cancelling
            // closes the dialog.
            dialogBinding.titleText.isVisible = false
            dialogBinding.actionButton.isVisible = false

            dialogBinding.footerText.isVisible = false

        } else {

            val description = String.format(
                getString(R.string.welcome_back_name),
                name);

            dialogBinding.bodyText.text = description;
        }

        dialogBinding.titleText.setOnClickListener { dialog.dismiss() }
        // The action button hands the credential, name and dialog to ExistingAccountClickListener.
        dialogBinding.actionButton.setOnClickListener(ExistingAccountClickListener(this,firebaseCredential,name, dialog));

        // Logged each time the dialog is shown.
        AnalyticsManager.logEvent("pU_accountDetails_existingAccountFoundPopUp");
        dialog.show();
    }

    /**
     * Entry point for both provider buttons: with no connection it shows the retry dialog;
     * otherwise it logs, sets loading, records the provider, then picks Google, delete-mode
     * re-auth or email sign-in.
     */
    private fun onSignInClick(provider: String) {
        val connected = ThriveApplication.isInternetAvailable()
        if (!connected) {
            // The tag lookup keeps the no-internet dialog from being added twice on repeated taps.
            // Retry goes back through onSignInClick with the same provider.
            val  frag = childFragmentManager.findFragmentByTag("NO_INTERNET_DIALOG")
            if (frag == null) {
                val  d =  DialogNoInternet.newInstance(NoInternetRetryListener { onSignInClick(provider) }, "SignIn", mapOf( "Provider" to provider));
                d.show(childFragmentManager, "NO_INTERNET_DIALOG")
            }
            return;
        }


        logAnalyticsEvent("uA_multipleScreens_createAccount", provider)
        setLoadingState(true)
        // onSignInSuccess later saves this provider tag as the current auth provider.
        signInViewModel.pendingUserId = provider
        if (provider == "Google") {
            startGoogleSignIn()
        }
        else if (deleteAccountMode) {
            // In delete mode the password button re-authenticates instead of signing in, even with
            // the email field empty, so getEmailCredential's checks decide.
            reAuthenticate(getEmailCredential())
        }
        else if (!b?.editEmail?.text.isNullOrEmpty()) {
            val email = b?.editEmail?.text.toString()
            matchEmailProvider(getEmailCredential(),email ,"password" )
        }

    }

    /**
     * emailMatch is true when Firebase reports at least one sign-in method for the email, and it
     * is passed as isNewUser: a registered email returns ["password"], so true, and from sign-in
     * leads to signInWithCredential; an unknown email gives false and, from sign-in,
     * onUserNotFound.
     */
    fun  matchEmailProvider(authCredential: AuthCredential, email: String, loginType: String) {


        var emailMatch = false
        Timber.d("ACT5 " + activity)

        val auth = mAuth
        Preconditions.checkNotEmpty(email)
        auth.fetchSignInMethodsForEmail(email)
            .addOnSuccessListener { result ->
                emailMatch = !(result as SignInMethodQueryResult).signInMethods.isNullOrEmpty()
                firebaseAuthWithCredential(authCredential,
                    this,
                    email,
                    loginType,
                    emailMatch)
            }
            .addOnFailureListener { handleSignInError(it) }

    }

    /**
     * Copies the current mode flags into a new instance with SHOW_EMAIL_PASSWORD true and hosts it
     * the way each activity type needs.
     */
    private fun openAuthMethods() {

        val activity: Activity = requireActivity();
        val  bundle = Bundle()
        bundle.putBoolean("SHOW_FULL_SCREEN", true)
        bundle.putBoolean("IS_SIGN_IN", isSignIn)
        bundle.putBoolean("IS_CALLED_FROM_SIGN_IN", isCalledFromSignIn)
        bundle.putBoolean("SHOW_EMAIL_PASSWORD", true)
        bundle.putBoolean("SHOW_DELETE_ACCOUNT", deleteAccountMode)

        val fragment =  AuthMethodsFragment();
        fragment.arguments = bundle;

        // In SignInActivity it replaces the container and joins the back stack, so Back returns to
        // the provider list.
        if (activity is SignInActivity) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_right,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            transaction.replace(R.id.container, fragment,null)
            transaction.addToBackStack("Auth Methods")
            transaction.commit()
        }

        if (activity is SignupPromptActivity) {
            activity.showAuthMethods(fragment)
        }

        if (activity is HomeActivity) {
            (activity as HomeActivity).navigateToFragment(R.id.contentFragment, true, "AuthMethodsFragment", false, bundle)
        }

    }

    private fun startGoogleSignIn() {
        // Signing out of the client first makes Google show the account picker each time.
        gsc.signOut()
        googleSignInResultLauncher.launch(gsc.signInIntent)
    }

    companion object {

        /**
         * Routes a credential by two flags: from sign-in with isNewUser true it signs in;
         * elsewhere with true it opens the existing-account dialog; from sign-in with false it
         * reports a missing user; elsewhere with false it links to the current user.
         */
        private fun firebaseAuthWithCredential(
            credential: AuthCredential,
            fragment: AuthMethodsFragment,
            userName: String?,
            provider: String?,
            isNewUser: Boolean,
            ) {

            if (fragment.isCalledFromSignIn && isNewUser) {
                fragment.mAuth.signInWithCredential(credential)
                    .addOnSuccessListener {
                        // The sign-in screen hears of an email sign-in once it has succeeded.
                        if (provider == "password") fragment.authMethodsListener?.onAuthSuccess()
                        onSignInSuccess(fragment, userName, true)
                    }
                    .addOnFailureListener { fragment.handleSignInError(it) }
            } else if (isNewUser) {
                // The provider string is passed as the dialog's name argument, e.g. "Google".
                fragment.showAccountExistsDialog(credential, provider, null, false);

            } else if (fragment.isCalledFromSignIn) {
                // Reached for an email with no sign-in methods when opened from sign-in.
                fragment.authMethodsListener?.onUserNotFound(AtomException.UserNotFoundException);

            } else {
                // The toast shows before the link result is known.
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.signed_in_success,
                    Toast.LENGTH_SHORT
                )?.show()
                Timber.d("ACT3 " + fragment.activity)
                // link the credential to the current anonymous user
                val currentUser: FirebaseUser = fragment.mAuth.currentUser!!
                Preconditions.checkNotNull(credential)
                currentUser.linkWithCredential(credential)
                    .addOnSuccessListener {
                        onSignInSuccess(fragment, userName, true)
                    }
                    .addOnFailureListener { fragment.handleSignInError(it) }

            }
        }

        /**
         * Switches this device to an existing account: the device's channel is marked
         * TRANSITIONED and saved first, and the current user is signed out and the credential
         * signed in only if both the read and the update succeed; a failed one is a failed sign-in.
         */
        internal suspend fun loginToExistingAccount(
            fragment: AuthMethodsFragment,
            credential: AuthCredential?,
            email: String?,
        ) {
            // The channel is looked up by the device's Android ID; a result that is not a Result
            // becomes null and takes the error path below.
            val channelResult = fragment.homeViewModel.getChannelData(fragment.androidID) as? Result<*>
            val channel = channelResult?.dataOrNull() as? Channel
                ?: return fragment.handleSignInError(channelResult?.exceptionOrNull() ?: AtomException.NoDocumentFound("channel"))
            channel.status = ChannelStatus.TRANSITIONED.toString()
            val updateResult = fragment.homeViewModel.updateChannelData(channel) as? Result<*>
            // Anything but Success, including null, stops before sign-out, so the current user is
            // left unchanged.
            if (updateResult !is Result.Success<*>) return fragment.handleSignInError(updateResult?.exceptionOrNull() ?: AtomException.UnknownException("channel update"))
            // Kept so that a failed sign-in can restore the previous user with updateCurrentUser.
            val anonymousUser = fragment.mAuth.currentUser
            fragment.mAuth.signOut()
            fragment.mAuth.signInWithCredential(requireNotNull(credential))
                .addOnSuccessListener { onSignInSuccess(fragment, email, false) }
                .addOnFailureListener {
                    anonymousUser?.let { user -> fragment.mAuth.updateCurrentUser(user) }
                    fragment.handleSignInError(it)
                }
        }

        /**
         * Shared success step: logs analytics, clears the new-sign-up flag, stores the provider,
         * then either updates the new user's attributes or wipes local state and restarts the app.
         */
        private fun onSignInSuccess(
            fragment: AuthMethodsFragment,
            email: String?,
            isNewUser: Boolean,
            ) {

            fragment.logAnalyticsEvent("uA_multipleScreens_signIn", "Google")

            // isNewUser true is logged as "accountCreated", false as "signInSuccessful".
            val responseName = if (isNewUser) "accountCreated" else "signInSuccessful"
            try {
                val eventData = HashMap<String, String>()
                eventData["responseType"] = responseName
                AnalyticsManager.logEventWithProperties(
                    "sR_appLandingScreen_signInAttemptResponse",
                    eventData
                )
            } catch (e: Exception) {
            }

            SharedPrefManager.getInstance().setNewSignUp(false)

            // pendingUserId holds the provider tag set in onSignInClick, e.g. "Google" or
            // "password".
            if (fragment.signInViewModel.pendingUserId != null) {
                fragment.sharedPrefManager.saveString("CURENT_AUTH_PROVIDER", fragment.signInViewModel.pendingUserId)
            }

            if (isNewUser) {

                val updateUserAttrListener = UpdateUserAttrAction(fragment, email.orEmpty())


                // If the user has not been loaded into state yet, it is fetched in a coroutine
                // first. UpdateUserAttrListener runs only after fragment.user is assigned, because
                // user is lateinit. A new account has no user document yet: the restart's start-up
                // sets it up.
                if ( fragment.homeViewModel.userState.value == null) {

                   fragment.lifecycleScope.launch {
                        fragment.homeViewModel.getUser().firstSuccessOrFailureFromFirebase()
                            .onSuccess { fragment.user = it; updateUserAttrListener.invoke() }
                            .onFailure { ProcessPhoenix.triggerRebirth(fragment.requireContext()) }
                   }
                } else {
                    // The cast throws ClassCastException if userState holds anything other than a
                    // UserModel.
                    fragment.user =  fragment.homeViewModel.userState.value as UserModel
                    updateUserAttrListener.invoke()
                }

            } else {

                // clearAll runs first so the flags and default queue written after it survive the
                // wipe.
                SharedPrefManager.getInstance().apply {
                    clearAll()
                    setMigratedToLinearJourney(true)
                    SharedPrefManager.saveBoolean(context, "SHOULD_RESET_LOCAL", true)
                    SharedPrefManager.saveBoolean(context, "IS_RANDOM_TREE", true)
                    saveCurrentQueueTree(Utils.getDefaultQueueObject())
                }

                fragment.lifecycleScope.launch {
                    fragment.syncDarkMode()
                }

                // Local Realm data belongs to the previous account, so it is deleted before the
                // restart.
                fragment.homeViewModel.deleteRealmData()
                fragment.homeViewModel.showReviewLiveData.value = true

                AnalyticsManager.updateUser();

                fragment.sharedPrefManager.setShouldCache(true);
                // ProcessPhoenix kills and relaunches the process so start-up runs again with the
                // new account; a detached fragment has no context and skips it.
                fragment.context?.apply {
                    ProcessPhoenix.triggerRebirth(this)
                }
            }
        }

    }
}
