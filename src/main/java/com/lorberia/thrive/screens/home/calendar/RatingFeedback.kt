package com.lorberia.thrive.screens.home.calendar

import android.content.Intent

// Opens the rating feedback screen with the given intent.
internal suspend fun CalendarDailyViewBindingFragment.launchRatingFeedback(intent: Intent) {
    // The result comes back through genericResultLauncher's registered callback, not here.
    genericResultLauncher.launch(intent)
}
