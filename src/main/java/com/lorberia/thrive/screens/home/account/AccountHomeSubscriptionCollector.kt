/*
 * Shows accountRow21 only when the app-wide subscription flow reports a period other than NONE and
 * the view model's shouldShowPathsButton is true. It collects only while the fragment is started.
 */
package com.lorberia.thrive.screens.home.account

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import kotlinx.coroutines.flow.collectLatest

class AccountHomeSubscriptionCollector(private val fragment: FragmentAccountHome) {
  suspend fun run() {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
      // shouldShowPathsButton is read once per tier emission, so a change to it alone leaves the
      // row as it is until the next tier arrives.
      ThriveApplication.instance.subscriptionDetailsFlow.collectLatest { tier ->
        fragment.binding.accountRow21.setVisibility(
          if (tier.subscriptionPeriod != SubscriptionTier.SubscriptionPeriod.NONE &&
            fragment.viewModel.shouldShowPathsButton.value) View.VISIBLE
          else View.GONE
        )
      }
    }
  }
}
