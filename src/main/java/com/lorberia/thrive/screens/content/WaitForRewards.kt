/*
 * Polls every 350 ms, calling fetchRewards until rewardsReady turns true, then grants the rewards
 * for the given event type once.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.models.course.TaskEventType
import kotlinx.coroutines.delay

suspend fun ContentFlowActivity.waitForRewards(eventType: TaskEventType) {
    var counter = 0

    while (!rewardsReady) {
        counter++

        // stop waiting once more than 11 polls have been started
        if (counter > 11) {
            // Forcing readiness on the twelfth pass caps the wait at twelve delays, about 4.2
            // seconds.
            rewardsReady = true
        }

        delay(350)

        if (rewardsReady) {
            grantTaskRewards(eventType)
        } else {
            fetchRewards()
        }
    }
}
