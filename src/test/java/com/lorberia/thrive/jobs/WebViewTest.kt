package com.lorberia.thrive.jobs

import android.content.Intent
import android.webkit.WebView
import android.widget.LinearLayout
import com.lorberia.thrive.R
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 28, web pages (terms, privacy, feature board, booking a call): WebViewActivity shows the page named by
 * KEY_INTENT_URL in its container; with no address it closes.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    private fun open(url: String?): WebViewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
        if (url != null) intent.putExtra("KEY_INTENT_URL", url)
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun theTermsLinkLoadsTheTermsPage() {
        // as TermsOfServiceSpan opens it from the sign-in screen
        val activity = open(Utils.termsOfServiceUrl)
        val container = activity.findViewById<LinearLayout>(R.id.webContainer)
        val web = container.getChildAt(0) as WebView
        assertEquals(Utils.termsOfServiceUrl, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun withoutAnAddressTheScreenCloses() {
        assertTrue(open(null).isFinishing)
    }
}
