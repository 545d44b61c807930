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

/**
 * Drives the account screen's sign-in dependent rows from the signed-in flag while the fragment is
 * at least STARTED.
 */
class AccountHomeSignInCollector(private val self: FragmentAccountHome) {
  suspend fun run() {
    // Collection stops below STARTED and restarts on return, so the views are set again from the
    // latest flag.
    self.repeatOnLifecycle(Lifecycle.State.STARTED) {
      signedInFlow().collectLatest { flag: Boolean ->
        if (flag) {
          val auth: FirebaseAuth = FirebaseAuth.getInstance()
          self.auth = auth
          val currentUser: FirebaseUser? = auth.currentUser
          // A missing user counts as anonymous
          val isAnonymous: Boolean = currentUser?.isAnonymous() ?: true
          // The four upgrade views show only for anonymous or missing users, while rows 14, 15 and
          // 9 show for any signed-in user.
          val visibility: Int = (if (isAnonymous) View.VISIBLE else View.GONE)
          self.binding.textView4.setVisibility(visibility)
          self.binding.textView2.setVisibility(visibility)
          self.binding.frameLayout.setVisibility(visibility)
          self.binding.linearLayout.setVisibility(visibility)
          self.binding.accountRow14.setVisibility(View.VISIBLE)
          self.binding.accountRow15.setVisibility(View.VISIBLE)
          self.binding.accountRow9.setVisibility(View.VISIBLE)
        } else {
          // Signed out hides all seven views, whatever the Firebase user state.
          self.binding.textView4.setVisibility(View.GONE)
          self.binding.textView2.setVisibility(View.GONE)
          self.binding.frameLayout.setVisibility(View.GONE)
          self.binding.linearLayout.setVisibility(View.GONE)
          self.binding.accountRow14.setVisibility(View.GONE)
          self.binding.accountRow15.setVisibility(View.GONE)
          self.binding.accountRow9.setVisibility(View.GONE)
        }
      }
    }
  }
}

// Whether someone is signed in, read each time the screen starts.
private fun signedInFlow(): Flow<Boolean> = flowOf(FirebaseAuth.getInstance().currentUser != null)
