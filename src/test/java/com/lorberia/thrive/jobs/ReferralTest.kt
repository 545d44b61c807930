package com.lorberia.thrive.jobs

import androidx.lifecycle.lifecycleScope
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.screens.referral.ReferralActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 22, referrals: the referral screen counts the free months earned, one per invitation the sender redeemed
 * plus one if the user's own received invitation is redeemed; expired invitations are dropped, and of the
 * invitations only the receiver redeemed, one is shown with the redeemed ones.
 */
@RunWith(RobolectricTestRunner::class)
class ReferralTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    private fun sent(id: String, sender: String, receiver: String) =
        mapOf("referralId" to id, "senderStatus" to sender, "receiverStatus" to receiver)

    @Test
    fun earnedMonthsCountRedeemedInvitationsAndTheOwnRedeemedOne() {
        val uid = JobRun.guest()
        JobRun.await(FirebaseFirestore.getInstance().collection("referrals").document("referral-$uid").set(mapOf(
            "uid" to uid,
            "sentStatus" to listOf(
                sent("r1", "REDEEMED", "REDEEMED"),
                sent("r2", "EXPIRED", "PENDING"),
                sent("r3", "PENDING", "REDEEMED"),
                sent("r4", "PENDING", "REDEEMED"),
            ),
            "receivedStatus" to mapOf("referralId" to "r0", "senderStatus" to "REDEEMED", "receiverStatus" to "REDEEMED"),
        )))

        val activity = Robolectric.buildActivity(ReferralActivity::class.java).setup().get()
        val model = activity.viewModel
        var claimed = -1
        var shown = emptyList<String>()
        activity.lifecycleScope.launch { model.referralClaimedCount.collect { claimed = it } }
        activity.lifecycleScope.launch { model.truncatedSentStatus.collect { list -> shown = list.map { it.referralId } } }
        JobRun.idleUntil { claimed == 2 && shown.size == 2 }

        assertEquals(2, claimed)
        assertEquals(listOf("r1", "r3"), shown)
    }
}
