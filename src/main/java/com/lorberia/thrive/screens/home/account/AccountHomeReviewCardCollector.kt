/*
 * Keeps the in-app review card's visibility in step with the view model's reviewCard flow.
 * Collection runs only while the fragment is at least started and restarts on each start.
 */
package com.lorberia.thrive.screens.home.account

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.collectLatest

class AccountHomeReviewCardCollector(private val fragment: FragmentAccountHome) {
  suspend fun run() {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
      fragment.viewModel.reviewCard.collectLatest { show: Boolean ->
        val reviewCardView: View = fragment.binding.inAppReviewBinding.root
        val currentUser = FirebaseAuth.getInstance().currentUser
        var visibility: Int = View.VISIBLE
        // The card shows only for a signed-in, non-anonymous user when the flow emits true and the
        // dismissed flag in shared preferences is still false. Every other case hides it.
        if (currentUser != null && !currentUser.isAnonymous() && show) {
          if (fragment.sharedPrefManager.preferences.getBoolean("KEY_REVIEW_CARD_DISMISSED", false)) {
            visibility = View.GONE
          }
        } else {
          visibility = View.GONE
        }
        reviewCardView.visibility = visibility
      }
    }
  }
}
