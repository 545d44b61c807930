/*
 * Fetches streaks of the given types and replaces the activity's streak list with them. It then
 * adds a zero-count entry to the game session for each type the session does not track yet, saves
 * the session, and fetches rewards.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.StreakType
import com.lorberia.thrive.models.game.UserStreak

suspend fun fetchStreaksFor(activity : ContentFlowActivity,ids : List<StreakType>)
{
    val viewModel = getActivityViewModel(activity)
    when (val response = viewModel.getStreaks(ids))
    {
        is Result.Loading -> { }
        is Result.Success -> {
            val data = response.data
            // This flag is set only when the fetch succeeds; a failure leaves every flag and list
            // as it was.
            activity.noStreaksPending = true
            activity.streaks!!.clear()
            activity.streaks!!.addAll(data)
            activity.gameSession?.let { session ->
                // Add a UserStreak for every streak type the session does not track yet.
                data.forEach(action = { streaks->
                    val isFound = session.streakCount.containsKey(streaks.streakType.toString())
                    if(!isFound)
                    {
                        val userStreak =   UserStreak().apply {
                            counter = 0
                            referenceID = streaks.id
                            isSyncToServer = streaks.isSyncToServer
                        }
                        // streakCount is copied into a mutable map, updated, and reassigned,
                        // rather than changed in place.
                        session.streakCount = session.streakCount.toMutableMap().run {
                            set(streaks.streakType.toString(),userStreak)
                            this
                        }
                    }
                })
                activity.prefManager.saveGameSession(session)
            }
            // Rewards are fetched only after the streak fetch succeeds, which chains the two
            // loads.
            activity.fetchRewards()
        }
        is Result.Failure -> {
        }
    }
}
