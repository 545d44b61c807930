package com.lorberia.thrive.screens.home.calendar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.lorberia.thrive.databinding.LayoutStarRatingBinding

// While resumed, enables the submit button once at least one star is selected.
internal suspend fun CalendarDailyViewBindingFragment.collectRatingEnabled(
    binding: LayoutStarRatingBinding,
) {
    // Collection stops below RESUMED and restarts on resume, rereading the current rating.
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        homeViewModel.starRating.collect { rating ->
            binding.btnSubmit.isEnabled = rating >= 1F
        }
    }
}
