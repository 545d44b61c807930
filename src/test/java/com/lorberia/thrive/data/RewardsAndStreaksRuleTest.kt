/*
 * Writes a UserGameProgress through UserGameProgressLocalDataSource inside real Firestore
 * transactions, then reads it back after each step through stored(). The test makes three writes
 * in order: it creates the progress, updates one reward, then updates the daily-goal streak. Each
 * check reads the stored copy again, so it sees the result of the write just before it.
 */
package com.lorberia.thrive.data

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.source.local.UserGameProgressLocalDataSource
import com.lorberia.thrive.models.game.StreakType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserStreak
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The game progress kept on the device: a reward update sets the quantities it names and keeps the
 * others; a daily-goal update takes only the daily-goal streak and keeps the other streaks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RewardsAndStreaksRuleTest {

    private val local = UserGameProgressLocalDataSource()

    /** As FirebaseTransactionUseCase runs a use case's body: in a Firestore transaction, awaited in a coroutine. */
    private fun inTransaction(block: suspend Transaction.() -> Unit) = runBlocking {
        // The inner runBlocking lets the suspending block run inside the transaction's blocking
        // function. await then holds the outer runBlocking until the transaction's task has
        // finished, so the next line sees the write.
        FirebaseFirestore.getInstance().runTransaction { transaction -> runBlocking { transaction.block() } }.await()
    }

    /**
     * This reads the store again on every call instead of keeping the object, so each check sees
     * the latest write.
     */
    private fun stored(): UserGameProgress = runBlocking { requireNotNull(local.get().requireData()) }

    @Test
    fun rewardAndDailyGoalUpdatesChangeOnlyWhatTheyName() {
        val uid = DataTestSetup.signedInUid()
        val firstGoal = UserStreak(counter = 1, referenceID = "goal")
        val progress = UserGameProgress(
            rewardQty = mutableMapOf("WATER" to 10L, "FRUITS" to 2L),
            userStreaks = mutableMapOf(StreakType.DAILY_GOAL.toString() to firstGoal, "MEDITATION" to UserStreak(counter = 4)),
            id = "progress-$uid",
            uid = uid,
        )
        inTransaction { with(local) { createUserGameProgress(progress) } }

        // The update names only WATER, so WATER goes from 10 to 15 and FRUITS keeps its 2.
        inTransaction { with(local) { updateUserReward(mapOf("WATER" to 15L), stored()) } }
        assertEquals(mapOf("WATER" to 15L, "FRUITS" to 2L), stored().rewardQty)

        // newer raises DAILY_GOAL to 2 and MEDITATION to 99. Only the daily-goal change should be
        // stored, so MEDITATION must still read 4 afterwards.
        val newer = stored().copy(userStreaks = mutableMapOf(StreakType.DAILY_GOAL.toString() to UserStreak(counter = 2, referenceID = "goal"),
            "MEDITATION" to UserStreak(counter = 99)))
        inTransaction { with(local) { updateDailyGoalStreak(newer) } }
        assertEquals(2, stored().userStreaks!!.getValue(StreakType.DAILY_GOAL.toString()).counter)
        assertEquals(4, stored().userStreaks!!.getValue("MEDITATION").counter)
    }
}
