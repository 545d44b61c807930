/*
 * Switches groups of account-screen views on sign-in state each time the fragment reaches STARTED.
 * On a signed-in pass it also stores the FirebaseAuth instance on the fragment as fragment.auth. A
 * signed-out pass leaves that field unchanged.
 */
package com.lorberia.thrive.screens.home.account

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.lorberia.thrive.ThriveApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.collectLatest

class AccountHomeSignInCollector(private val fragment: FragmentAccountHome) {
  suspend fun run() {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
      // signedInFlow is called anew inside the restarted block, so each start takes a fresh
      // reading. The flow emits once and completes, so a later sign-in or sign-out only shows
      // after the next stop and start.
      signedInFlow().collectLatest { flag: Boolean ->
        if (flag) {
          val auth: FirebaseAuth = FirebaseAuth.getInstance()
          fragment.auth = auth
          val currentUser: FirebaseUser? = auth.currentUser
          // A missing user counts as anonymous
          val isAnonymous: Boolean = currentUser?.isAnonymous() ?: true
          // An anonymous user sees these four views and a full account hides them. accountRow14,
          // accountRow15 and accountRow9 show for any signed-in user.
          val visibility: Int = (if (isAnonymous) View.VISIBLE else View.GONE)
          fragment.binding.textView4.setVisibility(visibility)
          fragment.binding.textView2.setVisibility(visibility)
          fragment.binding.frameLayout.setVisibility(visibility)
          fragment.binding.linearLayout.setVisibility(visibility)
          fragment.binding.accountRow14.setVisibility(View.VISIBLE)
          fragment.binding.accountRow15.setVisibility(View.VISIBLE)
          fragment.binding.accountRow9.setVisibility(View.VISIBLE)
        } else {
          // With nobody signed in, all seven views are hidden.
          fragment.binding.textView4.setVisibility(View.GONE)
          fragment.binding.textView2.setVisibility(View.GONE)
          fragment.binding.frameLayout.setVisibility(View.GONE)
          fragment.binding.linearLayout.setVisibility(View.GONE)
          fragment.binding.accountRow14.setVisibility(View.GONE)
          fragment.binding.accountRow15.setVisibility(View.GONE)
          fragment.binding.accountRow9.setVisibility(View.GONE)
        }
      }
    }
  }
}

// Whether someone is signed in, read each time the screen starts.
private fun signedInFlow(): Flow<Boolean> = flowOf(FirebaseAuth.getInstance().currentUser != null)
