/*
 * Runs against UserJourneysLocalDataSource on the device store after DataTestSetup signs a user
 * in. Each test creates journeys, records one task through rankAfterTask and reads the stored
 * journey back to check its rank.
 */
package com.lorberia.thrive.data

import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.source.local.UserJourneysLocalDataSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A completed task moves a meditation or linear journey one section on, never past its end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JourneyRankRuleTest {

    private val local = UserJourneysLocalDataSource()

    private fun journey(uid: String, id: String, type: String, rank: Long, linear: Boolean = false) =
        UserJourneyEntity(journeyId = id, uid = uid, id = "$uid-$id", type = type, activeJourneySectionRank = rank, isLinearJourney = linear)

    /**
     * Every call records the same task with rankUpdate set, offset 2 and section rank 1, then
     * reads the journey back by its id, so each test changes only the journey type, the starting
     * rank and the duration.
     */
    private suspend fun rankAfterTask(uid: String, journeyId: String, duration: Int): Long {
        local.addJourneyTask(journeyId, duration, "task", uid, lastCompletedOnOffset = 2, rankUpdate = true, taskSectionRank = 1)
        return local.getUserJourneyByJourneyId(journeyId, uid).firstSuccessOrFailure().requireData().activeJourneySectionRank
    }

    @Test
    fun meditationAndLinearJourneysAdvanceUpToTheirDuration() = runBlocking {
        val uid = DataTestSetup.signedInUid()
        local.createUserJourney(journey(uid, "meditation", "MEDITATION", rank = 3))
        local.createUserJourney(journey(uid, "linear", "ARTICLE", rank = 5, linear = true))
        local.createUserJourney(journey(uid, "last", "meditation", rank = 7))

        // Each journey sits below the duration of 7, so one task moves meditation from 3 to 4 and
        // the linear journey from 5 to 6.
        assertEquals(4L, rankAfterTask(uid, "meditation", duration = 7))
        assertEquals(6L, rankAfterTask(uid, "linear", duration = 7))
        // This journey starts at rank 7, equal to the duration, so the task leaves it at 7 rather
        // than 8.
        assertEquals(7L, rankAfterTask(uid, "last", duration = 7))
    }

    @Test
    fun otherArticleJourneysKeepTheirRankButRecordTheTask() = runBlocking {
        val uid = DataTestSetup.signedInUid()
        local.createUserJourney(journey(uid, "article", "ARTICLE", rank = 2))

        // A non-linear ARTICLE journey keeps rank 2, yet the task id and the offset 2 passed by
        // rankAfterTask are still stored.
        assertEquals(2L, rankAfterTask(uid, "article", duration = 7))
        val stored = local.getUserJourneyByJourneyId("article", uid).firstSuccessOrFailure().requireData()
        assertEquals(listOf("task"), stored.tasksCompleted)
        assertEquals(2L, stored.lastCompletedOnOffset)
    }
}
