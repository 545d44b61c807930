/*
 * Collects an email address and asks Firebase Auth to send a password reset email to it. A text
 * watcher sets emailValid on each edit, and updateSubmitButton mirrors that onto the submit
 * button. Tapping submit runs SignInClickListener, which looks up the address's sign-in methods
 * and passes the result to MatchEmailProviderCallback. The back icon runs
 * ResetPasswordClickListener, which sends the reset email with no lookup. Once an email goes out,
 * emailSent becomes true and the next submit tap navigates instead, while setLoading disables the
 * button during each request.
 */
package com.lorberia.thrive.screens.signin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.databinding.FragmentResetPasswordBinding

/**
 * Fragment to reset password if already a registered user
 *
 */
class FragmentResetPassword : BaseViewBindingFragment<FragmentResetPasswordBinding>() {

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentResetPasswordBinding
        get() = FragmentResetPasswordBinding::inflate

    /**
     * Starts false, so the submit button stays disabled until the watcher sees an address matching
     * the email pattern.
     */
    var emailValid = false
    /**
     * Set to true by the success listeners here and in MatchEmailProviderCallback;
     * SignInClickListener reads it to choose between navigating and a provider lookup.
     */
    var emailSent = false
    val mAuth: FirebaseAuth by lazy { FirebaseAuth.getInstance() }

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentResetPasswordBinding) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the watcher is attached, so the button starts dimmed and disabled from the
        // initial false emailValid.
        updateSubmitButton()
        binding.ivBack.setOnClickListener(ResetPasswordClickListener(this))
        binding.btnSubmit.setOnClickListener(SignInClickListener(this))

        binding.etvEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                emailValid = when {
                    s.isNullOrEmpty() -> {
                        binding.tvError.isVisible = false
                        false
                    }
                    !Patterns.EMAIL_ADDRESS.matcher(s).matches() -> {
                        showError("Invalid email address")
                        false
                    }
                    else -> {
                        binding.tvError.isVisible = false
                        true
                    }
                }
                updateSubmitButton()
            }
        })
    }

    fun updateSubmitButton() {
        binding.btnSubmit.apply {
            // Alpha 0.4 dims the button, and clickable, focusable and enabled state all follow
            // emailValid together.
            alpha = if (emailValid) 1f else 0.4f
            isFocusable = emailValid
            isClickable = emailValid
            isEnabled = emailValid
        }
    }

    fun showError(message: String) {
        binding.tvError.text = message
        binding.tvError.isVisible = true
    }

    fun setLoading(isLoading : Boolean) {
        // Only uninitialized-property, null-pointer and illegal-state failures are ignored, so a
        // call that cannot reach the button does nothing; any other exception is rethrown.
        runCatching {
            binding.btnSubmit.apply {
                isClickable = !isLoading
                isEnabled = !isLoading
                isFocusable = !isLoading
                setLoading(isLoading, null)
                setButtonIcon(0)
            }
        }.onFailure {
            when(it) {
                is UninitializedPropertyAccessException,
                is NullPointerException,
                is IllegalStateException -> {}
                else -> throw it
            }
        }
    }


    /**
     * Fragment reset password click listener
     *
     */
    class ResetPasswordClickListener(private val fragment : FragmentResetPassword)
        : View.OnClickListener {
        override fun onClick(view: View?) {
            fragment.setLoading(true)
            try {
                val email = fragment.binding.etvEmail.text.toString()

                // When the fragment has no activity, the package name falls back to the literal
                // one; true asks for the app to be installed, and null sets no minimum version.
                val actionCodeSettings = ActionCodeSettings.newBuilder()
                    .setUrl("https://habits.example/?screen=email-password")
                    .setAndroidPackageName(fragment.activity?.applicationContext?.packageName
                        ?: "com.lorberia.thrive" , true, null)
                    .setDynamicLinkDomain("links.habits.example")
                    .build()

                fragment.mAuth.sendPasswordResetEmail(email, actionCodeSettings)
                    .addOnSuccessListener {
                        fragment.setLoading(false)
                        fragment.emailSent = true

                        // Hides the input and error and swaps the message and button label,
                        // matching the emailSent state that makes the next submit tap navigate.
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

            } catch (e: Exception) {
                // A failure thrown while building or starting the request ends loading without
                // showing an error.
                fragment.setLoading(false)
            }
        }
    }

    /**
     * Sign in again from password reset
     */
    class SignInClickListener(private val fragment : FragmentResetPassword)
        : View.OnClickListener {
        override fun onClick(view: View?) {
            when(fragment.emailSent) {
                true -> fragment.findNavController().navigate(FragmentResetPasswordDirections.emailPasswordAction())

                false -> {
                    fragment.apply {
                        setLoading(true)
                        val email = binding.etvEmail.text.toString()
                        // The address is read at tap time and also handed to the callback for its
                        // dialog text; a failed lookup ends loading with no message.
                        mAuth.fetchSignInMethodsForEmail(email)
                            .addOnSuccessListener(MatchEmailProviderCallback(fragment, email))
                            .addOnFailureListener { setLoading(false) }
                    }
                }
            }
        }
    }
}
