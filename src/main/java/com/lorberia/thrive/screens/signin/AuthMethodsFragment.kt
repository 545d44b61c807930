package com.lorberia.thrive.screens.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.R
import com.lorberia.thrive.models.accounts.ChannelStatus
import com.lorberia.thrive.screens.home.HomeViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class AuthMethodsFragment : Fragment() {
    private lateinit var homeViewModel: HomeViewModel
    private var deleteAccountMode: Boolean = false
    private var authMethodsListener: AuthMethodsListener? = null
    private lateinit var googleSignInLauncher: ActivityResultLauncher<Intent>
    private val mAuth: FirebaseAuth by lazy { FirebaseAuth.getInstance() }
    private val androidId: String by lazy {
        Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)
    }

    companion object {
        fun newInstance() = AuthMethodsFragment()
        private const val KEY_DELETE_ACC = "delete-acc"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement AuthMethodsListener, or this cast throws
        // ClassCastException.
        authMethodsListener = context as AuthMethodsListener
        // Registering here, in onAttach, happens before the fragment is created, which the
        // Activity Result API requires; a later registration would throw.
        googleSignInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
                try {
                    val account = task.getResult(ApiException::class.java)
                    // In delete-account mode the Google token only re-authenticates the current
                    // user; it never starts a new sign-in.
                    if (deleteAccountMode) {
                        reAuthenticate(GoogleAuthProvider.getCredential(account?.idToken, null))
                    } else {
                        val email = account.email
                        // A Google account without an email is ignored here, so no sign-in and no
                        // success callback happen.
                        if (!email.isNullOrEmpty()) {
                            matchEmailProvider(GoogleAuthProvider.getCredential(account.idToken, null), email, "google.com")
                            authMethodsListener?.onAuthSuccess()
                        }
                    }
                } catch (e: ApiException) {
                    handleSignInError(e)
                }
            } else {
                // Cancelled or failed picker results only clear the loading state; no error is
                // shown.
                setLoadingState(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        // Without arguments, or without this key, the fragment runs in normal sign-in mode.
        deleteAccountMode = arguments?.getBoolean(KEY_DELETE_ACC) ?: false
    }

    private fun getFirebaseAuth() = mAuth

    private fun reAuthenticate(authCredential: AuthCredential) {
        val task = getFirebaseAuth().currentUser!!.k(authCredential)
        task.addOnSuccessListener {
            // Runs only after the account is deleted: it clears stored preferences and returns to
            // SignInActivity, clearing the activities above it.
            val deletePlant: (() -> Unit) = {
                getSharedPrefManager().clear()
                val intent = Intent(activity, SignInActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.activity_fade_out, R.anim.slide_down)
                activity?.finish()
            }

            // If there is no current user, or e3() gives null, nothing is deleted and the loading
            // state stays as it is.
            val entityId: String = getFirebaseAuth().currentUser?.e3() ?: return@addOnSuccessListener

            homeViewModel.deleteUser(entityId, deletePlant, { e ->
                CrashLogger.logCrash(e)
                setLoadingState(false)
                Toast.makeText(requireContext(), "Unable to delete.Try again!", Toast.LENGTH_SHORT).show()
            })
        }
    }

    private fun matchEmailProvider(credential: AuthCredential, email: String, provider: String) {
        var isProviderMatched = false

        // isExistingAccount is inverted to produce the isNewUser flag passed to onSignInSuccess.
        fun onCredentialResult(isExistingAccount: Boolean) {
            getFirebaseAuth().signInWithCredential(credential)
                    .addOnSuccessListener { onSignInSuccess(email, !isExistingAccount) }
                    .addOnFailureListener { e -> handleSignInError(e) }
        }

        val task = getFirebaseAuth().c(email)
        task.addOnSuccessListener { result ->
            Timber.a.a("Sign in methods : ${result.signInMethods}")
            val noProvider = result.signInMethods.isNullOrEmpty()
            if (noProvider) {
                // isProviderMatched is still false here, so an email with no sign-in methods is
                // treated as a new user.
                onCredentialResult(isProviderMatched)
            } else {
                // The first method equal to the requested provider signs in as an existing
                // account; the loop stops so sign-in runs only once.
                for (signInMethod in result.signInMethods!!) {
                    if (provider == signInMethod) {
                        isProviderMatched = true
                        onCredentialResult(true)
                        break
                    }
                }
                if (!isProviderMatched) {
                    // The account was created with another provider; offer signing in with that one
                    val newProvider = if (requireNotNull(result.signInMethods)[0].toString() == "google.com") {
                        "Google"
                    } else {
                        "Email"
                    }

                    showAccountExistsDialog(credential, email, newProvider, true)
                    setLoadingState(false)
                }
            }
        }
    }

    fun showAccountExistsDialog(authCredential: AuthCredential, email: String, oldProvider: String, finishCurrentActivity: Boolean) {
        val provider: String
        if (oldProvider == "Google") {
            provider = "google"
        } else {
            provider = "email"
        }

        AlertDialog.Builder(requireContext())
                .setTitle("$oldProvider Account Exists")
                .setMessage("$email is an existing $oldProvider account, Sign in with same account!")
                .setPositiveButton(oldProvider, null)
                .setNegativeButton("Cancel", null)
                .create().apply {
                    setOnShowListener {
                        // The click listener is set after the dialog is shown, replacing the null
                        // one from the builder, so a click does not dismiss the dialog
                        // automatically.
                        getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                            if (provider == "google") {
                                loginToExistingAccount(authCredential, email)
                            } else {
                                // onSignInClick returns a lambda, so the trailing () is needed to
                                // actually start the email flow.
                                onSignInClick(email)()
                            }
                        }
                    }
                }.show()
    }

    private fun loginToExistingAccount(authCredential: AuthCredential, email: String) {
        lifecycleScope.launch {
            // The ANDROID_ID of this device is used as the channel id.
            val channelId = androidId
            homeViewModel.getChannelData(channelId).onSuccess {
                // Mark this device's channel as moved before switching to the existing account
                it.apply {
                    // The device's channel is marked TRANSITIONED and saved before the current
                    // user is replaced. Sign-in to the existing account happens only if both the
                    // read and the update succeed.
                    this.status = ChannelStatus.TRANSITIONED.toString()
                }
                homeViewModel.updateChannelData(it).onSuccess {
                    getFirebaseAuth().i()
                    val task = getFirebaseAuth().signInWithCredential(authCredential)
                    task.addOnSuccessListener { onSignInSuccess(email, false) }
                    task.addOnFailureListener { e -> handleSignInError(e) }
                }
            }
        }
    }

    private fun onSignInClick(email: String): () -> Unit = {
        startEmailSignIn(email)
    }

    private fun startEmailSignIn(email: String) {
        val intent = Intent(activity, EmailSignUpActivity::class.java).apply {
            // SINGLE_TOP reuses an EmailSignUpActivity already on top instead of stacking another
            // one.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra(KEY_EXISTING_USER_EMAIL, email)
            putExtra(KEY_SIGN_UP_TYPE, EmailSignUpFragment.SignType.SIGN_IN.toString())
        }
        startActivity(intent)
    }

    private fun onSignInSuccess(email: String, isNewUser: Boolean) {
        setLoadingState(false)
        authMethodsListener?.onAuthSuccess()
    }

    private fun handleSignInError(e: Exception) {
        setLoadingState(false)
        val message = e.message
        // A fallback text is shown when the exception has no message or an empty one.
        Toast.makeText(requireContext(), if (message.isNullOrEmpty()) "Something went wrong. Try again!" else message, Toast.LENGTH_LONG).show()
    }

    fun onGoogleSignInMethodSelected() {
        // The loading state is cleared on every path: the picker result handler, the sign-in error
        // handler and the success handler.
        setLoadingState(true)
        val googleSignInClient = GoogleSignInHelper.getGoogleSignInClient(requireContext())
        googleSignInLauncher.launch(googleSignInClient.signInIntent)
    }

    private fun setLoadingState(isLoading: Boolean) {
    }
}
