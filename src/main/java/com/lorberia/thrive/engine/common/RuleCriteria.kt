/*
 * Decides whether a rule, stored as a JSON clause, holds for the given events and task.
 */
package com.lorberia.thrive.engine.common

import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.engine.common.logic.ClauseParser
import com.lorberia.thrive.engine.domain.model.EventRecord
import java.util.Objects

@StabilityInferred(parameters = 8)
class RuleCriteria(private var json: String) {


    fun isMet(events: Map<String, EventRecord>, journeyTaskModel: BaseTaskModel): Boolean {
        return isMet(events, true, journeyTaskModel)
    }

    private fun isMet(events: Map<String, EventRecord>, verbose: Boolean, journeyTaskModel: BaseTaskModel): Boolean {
        try {
            // The JSON is parsed again on every call, and a null clause or any exception while
            // parsing or evaluating makes the result false instead of propagating.
            val clause = ClauseParser.parse(json)
            Objects.toString(events)
            return clause != null && clause.evaluate(events, journeyTaskModel)
        } catch (e: Exception) {
        }
        return false
    }

}
