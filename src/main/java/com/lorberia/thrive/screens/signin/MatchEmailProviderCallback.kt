/*
 * Decides what the reset screen does after a sign-in method lookup for an address. An empty result
 * shows "Incorrect email". A list containing "password" sends the reset email with the same action
 * code settings as the fragment's own listener and updates the fragment's views on success. Any
 * other list opens a dialog saying the account exists with another provider. All UI changes go
 * through the fragment's binding, showError and setLoading.
 */
package com.lorberia.thrive.screens.signin

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.SignInMethodQueryResult
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.DialogAccountExistingUserBinding
import timber.log.Timber

/**
 * Callback to match with the provider
 */
class MatchEmailProviderCallback(private val fragment : FragmentResetPassword, private val email : String) :
    (SignInMethodQueryResult) -> Unit {
    override fun invoke(result: SignInMethodQueryResult) {
        Timber.d("ACT6 " + fragment.activity)
        Timber.d("Sign in methods : ${result.signInMethods}")

        // The empty check comes first, so the else branch always sees a non-null list with at
        // least one entry, and get(0) has an element.
        when {
            result.signInMethods.isNullOrEmpty() -> {
                fragment.setLoading(false)
                fragment.showError("Incorrect email")
            }

            // Matches whenever "password" appears anywhere in the list, so ["google.com",
            // "password"] sends a reset email rather than opening the dialog.
            result.signInMethods?.contains("password") == true -> {
                fragment.setLoading(true)
                // The recipient is read from the field again, while the dialog branch uses the
                // email passed in at construction.
                val emailSendTo = fragment.binding.etvEmail.text.toString()

                val actionCodeSettings = ActionCodeSettings.newBuilder()
                    .setUrl("https://habits.example/?screen=email-password")
                    .setAndroidPackageName(fragment.activity?.applicationContext?.packageName
                        ?: "com.lorberia.thrive" , true, null)
                    .setDynamicLinkDomain("links.habits.example")
                    .build()

                fragment.mAuth.sendPasswordResetEmail(emailSendTo, actionCodeSettings)
                    .addOnSuccessListener {
                        fragment.setLoading(false)
                        fragment.emailSent = true

                        fragment.binding.apply {
                            btnSubmit.setButtonIcon(0)
                            tilEmail.isInvisible = true
                            tvError.isInvisible = true
                            tvMessage.text = fragment.getString(R.string.reset_email_sent)
                            btnSubmit.setButtonLabel(fragment.getString(R.string.open_email_app))
                        }
                    }
                    .addOnFailureListener {
                        fragment.setLoading(false)
                        fragment.showError(it.message.toString())
                    }
            }

            else -> {
                // Only the first method is shown: ["facebook.com"] gives "Facebook",
                // ["google.com"] gives "Google", and any other value gives "Email".
                val method = (result.signInMethods ?: throw IllegalArgumentException("Required value was null.")).get(0).toString()
                val provider : String
                provider = when(method) {
                    "facebook.com"  -> "Facebook"

                    "google.com"    -> "Google"

                    else            -> "Email"
                }

                Dialog(fragment.requireContext()).apply {
                    val binding = DialogAccountExistingUserBinding
                        .inflate(LayoutInflater.from(fragment.requireContext()))

                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setContentView(binding.rootLayout)
                    setCancelable(true)

                    // The resource is formatted with the address first and the provider label
                    // second.
                    val text = String.format(fragment.getString(R.string.account_exists_with_provider), email, provider)
                    binding.bodyText.text = text

                    // Only the body text stays visible in the dialog.
                    binding.actionButton.isVisible = false
                    binding.titleText.isVisible = false
                    binding.footerText.isVisible = false

                    show()
                }
                fragment.setLoading(false)
            }
        }
    }
}
