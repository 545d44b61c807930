/*
 * Exercises RuleCriteria by building it from a JSON expression string and calling isMet with a map
 * of event records and a task model. Event counts are looked up by name and tested with dollar
 * operators or a bare number, while a MEDITATION_RANK key is tested against the task's rank
 * instead of an event.
 */
package com.lorberia.thrive.engine

import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.engine.common.RuleCriteria
import com.lorberia.thrive.engine.domain.model.EventRecord
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A feedback rule fires when every field of its expression passes its tests. */
class RuleCriteriaTest {

    /**
     * Only the count is set; the other two EventRecord values are zero, so just counts matter
     * here.
     */
    private fun events(vararg counts: Pair<String, Long>) =
        counts.associate { (name, count) -> name to EventRecord(count, 0, 0) }.toMutableMap()

    @Test
    fun eventCountsAreComparedWithEachOperator() {
        // ${'$'} puts a literal dollar into the raw string, giving "$gte" and "$lt", so counts 3
        // and 4 pass and 5 does not.
        val rule = RuleCriteria("""{"MEDITATION_COMPLETED": {"${'$'}gte": 3, "${'$'}lt": 5}, "APP_OPENED": 2}""")
        val task = ArticleTaskModel()

        assertTrue(rule.isMet(events("MEDITATION_COMPLETED" to 3, "APP_OPENED" to 2), task))
        assertFalse(rule.isMet(events("MEDITATION_COMPLETED" to 5, "APP_OPENED" to 2), task))
        // 4 is inside the range, but APP_OPENED 1 fails its test, so one failing field fails the
        // whole rule.
        assertFalse(rule.isMet(events("MEDITATION_COMPLETED" to 4, "APP_OPENED" to 1), task))
        // An event missing from the map fails its test.
        assertFalse(rule.isMet(events("APP_OPENED" to 2), task))
    }

    @Test
    fun aMeditationRankRuleReadsTheTaskRank() {
        val rule = RuleCriteria("""{"MEDITATION_RANK": {"${'$'}eq": 3}}""")

        assertTrue(rule.isMet(events(), MeditationTaskModel(rank = 3)))
        assertFalse(rule.isMet(events(), MeditationTaskModel(rank = 4)))
    }

    @Test
    fun anUnreadableExpressionNeverFires() {
        assertFalse(RuleCriteria("not json").isMet(events(), ArticleTaskModel()))
        // "$between" is no known operator, so the rule stays false even though the count is
        // present.
        assertFalse(RuleCriteria("""{"APP_OPENED": {"${'$'}between": 1}}""").isMet(events("APP_OPENED" to 1), ArticleTaskModel()))
    }
}
