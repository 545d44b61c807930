package com.lorberia.thrive.jobs

import android.content.Intent
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.referral.ReferralActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 22, inviting a friend: the account tab's "Invite friends" opens the referral screen, whose share sends the
 * Play listing link with the sender's uid and a new referral id to the share sheet, and the invitation is stored
 * pending in the user's referral document. (Dynamic Links' service is shut down, so no short link is made.)
 */
@RunWith(RobolectricTestRunner::class)
class ReferralTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun anInvitationIsSharedAndStoredPending() {
        val home = JobRun.guestWithNavAtHome()
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        JobRun.tap(home.findViewById<View>(R.id.navigation).findViewById(R.id.menu_account))
        JobRun.tap(home.window.decorView, "Invite friends")
        val referral = JobRun.opened(ReferralActivity::class.java)
        JobRun.tap(referral.window.decorView, "Share referral")

        val chooser = JobRun.started { it.action == Intent.ACTION_CHOOSER }
        val text = requireNotNull(chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(text, "referrer=sender-$uid" in text)
        val referralId = text.substringAfter("referralId-")
        assertTrue("the invitation stored", JobRun.awaitTrue {
            (JobRun.find("referrals", "uid", uid)?.get("sentStatus") as? List<*>).orEmpty()
                .any { (it as Map<*, *>)["referralId"] == referralId && it["senderStatus"] == "PENDING" }
        })
    }
}
