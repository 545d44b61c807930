/*
 * Calls UserProgressRepo.getMergedDayCompletionMap on plain maps, with no Android or Firebase
 * setup.
 */
package com.lorberia.thrive.data

import com.lorberia.thrive.domain.repository.UserProgressRepo
import org.junit.Assert.assertEquals
import org.junit.Test

/** Merging the local and remote day completion maps never loses progress: per task the larger value wins. */
class DayCompletionMergeRuleTest {

    @Test
    fun eachTaskKeepsItsLargerValueAndEveryDayIsKept() {
        // Day 3 is on both sides, so ARTICLE goes from 0.5 to the remote 0.8 and MEDITATION,
        // present only locally, keeps 1. Day 4 is only local and day 5 only remote, and both pass
        // through unchanged.
        val local = mapOf("3" to mapOf("ARTICLE" to 0.5f, "MEDITATION" to 1f), "4" to mapOf("ARTICLE" to 1f))
        val remote = mapOf("3" to mapOf("ARTICLE" to 0.8f), "5" to mapOf("MEDITATION" to 0.2f))

        assertEquals(
            mapOf(
                "3" to mapOf("ARTICLE" to 0.8f, "MEDITATION" to 1f),
                "4" to mapOf("ARTICLE" to 1f),
                "5" to mapOf("MEDITATION" to 0.2f),
            ),
            UserProgressRepo.getMergedDayCompletionMap(local, remote)
        )
    }

    @Test
    fun anEmptySideGivesTheOtherWithoutItsEmptyDays() {
        // Day 4 is null on the remote side and drops out of the result instead of turning into an
        // empty day.
        val remote = mapOf("3" to mapOf("ARTICLE" to 1f), "4" to null)
        assertEquals(mapOf("3" to mapOf("ARTICLE" to 1f)), UserProgressRepo.getMergedDayCompletionMap(emptyMap(), remote))
    }
}
