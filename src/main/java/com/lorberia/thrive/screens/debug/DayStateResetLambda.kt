/*
 * Click handler that sets the selected day back to the journey's active section rank, converted to
 * Int, without calling any change callback.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.runtime.MutableIntState
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel

internal class DayStateResetLambda(
    private val model: UserJourneyModel,
    private val dayState: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        dayState.intValue = model.activeJourneySectionRank.toInt()
    }
}
