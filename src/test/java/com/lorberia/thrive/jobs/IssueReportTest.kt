package com.lorberia.thrive.jobs

import android.view.View
import android.widget.EditText
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Report an issue: home's "Share feedback", then "Report a problem"; the text the user types is stored under
 * their uid in "userIssues" and thanked for; its Done leaves the user with the bottom navigation. A text of only
 * spaces is not sent.
 */
@RunWith(RobolectricTestRunner::class)
class IssueReportTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun reportedIssueIsStoredUnderTheUser() {
        val home = JobRun.guestWithNavAtHome()
        val root = home.window.decorView
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        JobRun.tapCompose(root, "Share feedback")
        JobRun.tapCompose(root, "Report a problem")
        JobRun.awaitTrue { root.findViewById<EditText>(R.id.inputIssue)?.isShown == true }
        val input = root.findViewById<EditText>(R.id.inputIssue)

        JobRun.type(input, "   ")
        JobRun.tap(root, "Submit")
        JobRun.awaitTrue(1_000) { false }
        assertNull(JobRun.find("userIssues", "uid", uid))

        JobRun.type(input, "The timer stops after 3 minutes")
        JobRun.tap(root, "Submit")
        assertTrue(JobRun.awaitTrue { JobRun.find("userIssues", "uid", uid) != null })
        assertEquals("The timer stops after 3 minutes", JobRun.find("userIssues", "uid", uid)!!["issueDescription"])

        JobRun.tap(requireNotNull(ShadowDialog.getLatestDialog()).window!!.decorView, "Done")
        assertTrue("no bottom navigation", JobRun.awaitTrue { home.findViewById<View>(R.id.navigation).isShown })
    }
}
