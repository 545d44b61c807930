package com.lorberia.thrive.jobs

import android.os.Looper
import android.widget.TextView
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.screens.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 27, report an issue: the account tab's "report a problem" opens FragmentReportIssue over home; the text the
 * user types is stored under their uid in "userIssues". A blank text leaves the submit button inactive.
 */
@RunWith(RobolectricTestRunner::class)
class IssueReportTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    private fun issuesOf(uid: String) = JobRun.await(
        FirebaseFirestore.getInstance().collection("userIssues").whereEqualTo("uid", uid).get()
    ).documents

    @Test
    fun reportedIssueIsStoredUnderTheUser() {
        val uid = JobRun.guest()
        val home = JobRun.start(HomeActivity::class.java)

        // as FragmentReportOptions' "report a problem" does
        home.navigateToFragment(R.id.overlayFragment, true, "FragmentReportIssue", true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val screen = requireNotNull(home.supportFragmentManager.findFragmentByTag("FragmentReportIssue")).requireView()
        val input = screen.findViewById<TextView>(R.id.inputIssue)
        val submit = screen.findViewById<RoundedIconButton>(R.id.btnSubmit)

        input.text = "   "
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(RoundedIconButton.ButtonState.INACTIVE, submit.buttonState)

        input.text = "The timer stops after 3 minutes"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(RoundedIconButton.ButtonState.ACTIVE, submit.buttonState)
        submit.performClick()
        JobRun.idleUntil { issuesOf(uid).isNotEmpty() }

        assertEquals(listOf("The timer stops after 3 minutes"), issuesOf(uid).map { it.get("issueDescription") as String? })
    }
}
