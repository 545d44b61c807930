/*
 * Click handler that opens ContributionActivity from the fragment's host activity, sending the
 * fragment's todayOffset as the "day_number" extra, then logs the donate-button analytics event.
 */
package com.lorberia.thrive.screens.home.calendar

import android.content.Intent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.screens.contribution.ContributionActivity

internal class DonateFabOnClick(private val fragment: CalendarDailyViewBindingFragment) :
  Function0<Unit> {
  override fun invoke() {
    /** Handle the donate FAB click event. */
    val donateIntent = Intent(fragment.requireActivity(), ContributionActivity::class.java)
    donateIntent.putExtra("day_number", fragment.todayOffset)
    fragment.requireActivity().startActivity(donateIntent)
    AnalyticsManager.logEvent("uC_homeScreen_donateFabButton")
  }
}
