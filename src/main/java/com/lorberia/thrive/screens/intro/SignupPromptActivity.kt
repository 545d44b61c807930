/*
 * Shows a signup prompt whose container holds an AuthMethodsFragment built with four false flags,
 * and closes when the back button is tapped. showAuthMethods lets another component hide the
 * prompt and put a given auth-methods fragment into a second container, with animations and a
 * back-stack entry. It reads the lateinit binding, so it must not run before onCreate.
 */
package com.lorberia.thrive.screens.intro

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.ActivitySignupPromptBinding
import com.lorberia.thrive.screens.signin.AuthMethodsFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SignupPromptActivity : Hilt_SignupPromptActivity() {

    private lateinit var binding: ActivitySignupPromptBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySignupPromptBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Every flag gets an explicit false value under the key the embedded fragment is given.
        val args = Bundle().apply {
            putBoolean("SHOW_FULL_SCREEN", false)
            putBoolean("IS_SIGN_IN", false)
            putBoolean("IS_CALLED_FROM_SIGN_IN", false)
            putBoolean("SHOW_EMAIL_PASSWORD", false)
        }


        val fragment: Fragment = AuthMethodsFragment()
        fragment.arguments = args

        // The commit runs at once, so the fragment is attached before onCreate returns, and it is
        // not rejected if state was already saved.
        supportFragmentManager.beginTransaction()
        .replace(binding.fragmentContainer.id, fragment).commitNowAllowingStateLoss()


        binding.backButton.setOnClickListener { finish() }

    }

    fun showAuthMethods(authMethodsFragment: AuthMethodsFragment){
        binding.textView.visibility = View.GONE
        binding.ivAccountMindfulness.visibility = View.GONE
        binding.fragmentContainer.visibility = View.GONE
        binding.fragmentContainer.visibility = View.GONE


        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The four animations are enter, exit, pop-enter and pop-exit, so the jump animations play
        // only when the back stack is popped.
        fragmentTransaction.setCustomAnimations(
            R.anim.fade_in,
            R.anim.fade_out,
            R.anim.activity_jump_in,
            R.anim.activity_jump_out
        )

        fragmentTransaction.replace(binding.authMethodsContainer.id, authMethodsFragment)
        // Back pops this transaction and removes the fragment from authMethodsContainer.
        fragmentTransaction.addToBackStack("Auth Methods")
        // This commit is queued, unlike the immediate one in onCreate, and throws if the activity
        // state was already saved.
        fragmentTransaction.commit()


    }


}
