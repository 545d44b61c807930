package com.lorberia.thrive.jobs

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.WebViewActivity
import com.lorberia.thrive.screens.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Web pages from the account tab: "Book a call" opens the booking page and "Suggest a feature" the feature
 * board (the Remote Config defaults' calendly_link and canny_url, the board's sign-on token being unavailable), each
 * in the web screen, which lays the page out with a size and closes by its close button.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun theAccountTabsRowsOpenTheirPages() {
        val home = JobRun.guestWithNavAtHome()
        val nav = home.findViewById<View>(R.id.navigation)
        JobRun.tap(nav.findViewById(R.id.menu_account))

        assertEquals("https://calendly.com/", page(home, "Book a call"))
        assertEquals("https://webview.canny.io?boardToken=YOUR_BOARD_TOKEN", page(home, "Suggest a feature"))
    }

    /** Taps the row, reads the address the web screen's page loads, and closes the web screen. */
    private fun page(home: HomeActivity, row: String): String? {
        JobRun.tap(home.window.decorView, row)
        val web = JobRun.follow(home, WebViewActivity::class.java)
        val page = web.findViewById<LinearLayout>(R.id.webContainer).getChildAt(0) as WebView
        // the layout's size for the page (its frame is the web engine's to set, which Robolectric's stands in for)
        assertTrue("the page has no size", JobRun.awaitTrue(5_000) { page.isShown && page.measuredWidth > 0 && page.measuredHeight > 0 })
        // its close button (the click comes once a frame has passed, as the button's press redraws it)
        JobRun.tap(web.findViewById<View>(R.id.closeButton))
        assertTrue("the web screen stays", JobRun.awaitTrue(5_000) { web.isFinishing })
        JobRun.returnTo(home)
        return shadowOf(page).lastLoadedUrl
    }
}
