package com.lorberia.thrive.screens.home

import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.home.account.FragmentAccountHome
import com.lorberia.thrive.screens.home.calendar.CalendarDailyViewBindingFragment
import com.lorberia.thrive.screens.home.game.gamearea.FragmentGame
import com.lorberia.thrive.screens.home.journeys.FragmentJourneySwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The main screen: HomeActivity under the app's own ThriveApplication and Hilt component. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    // A user's tap on a tab (CustomTouchableBottomNav's manual-touch path, not a selection made in code).
    private fun tap(nav: BottomNavigationView, itemId: Int) = nav.findViewById<android.view.View>(itemId).performClick()

    // Robolectric's vsync moves the clock on each frame, so the home tab's loading spinner (an endless Compose
    // animation) would keep idle() from ever returning; paused, frames run only when the test moves the clock.
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    // Half a second of the app's time: the fragment transaction and the frames it needs.
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @Test
    fun eachBottomNavigationTabShowsItsFragmentInTheContentContainer() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle()
        val nav = activity.findViewById<BottomNavigationView>(R.id.navigation)

        // The tags are those HomeActivity.onBottomNavItemSelected gives each tab's fragment.
        val tabs = listOf(
            Triple(R.id.menu_games, "FragmentGame", FragmentGame::class.java),
            Triple(R.id.menu_item_journey, "FragmentJourneySwitch", FragmentJourneySwitch::class.java),
            Triple(R.id.menu_account, "FragmentAccountHome", FragmentAccountHome::class.java),
            Triple(R.id.menu_item_ki_home, "CalendarFragment", CalendarDailyViewBindingFragment::class.java),
        )
        for ((itemId, tag, fragmentClass) in tabs) {
            tap(nav, itemId)
            settle()

            val shown = activity.supportFragmentManager.findFragmentById(R.id.contentFragment)
            assertEquals(tag, shown?.tag)
            assertTrue(fragmentClass.isInstance(shown))
            assertTrue(shown!!.isAdded && shown.view != null)
            assertEquals(itemId, activity.viewModel.selectedTabResId)
        }
    }
}
