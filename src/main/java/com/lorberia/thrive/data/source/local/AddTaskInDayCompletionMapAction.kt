/*
 * Increments the per-day completion counts in a user's progress. Each day is keyed by its offset
 * as a string. Within a day, counts are kept per task type and also under a "GOAL_" key when a
 * goal is given. The action runs inside a Realm write and mirrors the result to shared
 * preferences.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntityRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm

class AddTaskInDayCompletionMapAction(
    private val uid: String, 
    private val offset: Int, 
    private val taskType: String,
    private val numberOfTasks: Int,
    private val goal: String?
) : (MutableRealm) -> Unit {

    override operator fun invoke(realm: MutableRealm) {
        // When no progress row matches the uid, the action does nothing.
        val existingProgress = realm.query(UserProgressMetaDataEntityRealm::class, "uid = $0", uid).first().find()?.toUserProgressMetaDataEntity()
        existingProgress?.let {
            // Get current completion count for this day and task type
            val currentDayMap = it.dayCompletionMap[offset.toString()]?.toMutableMap() ?: mutableMapOf()
            // A missing count starts at 0f. For example, adding 2 tasks to an empty day stores
            // 2.0, because the Int is widened to Float in the sum.
            val currentCount = currentDayMap[taskType] ?: 0f
            currentDayMap[taskType] = currentCount + numberOfTasks
            
            // Update goal key if goal is present
            goal?.let { goalValue ->
                val currentGoalKey = "GOAL_$goalValue"
                val currentGoalCount = currentDayMap[currentGoalKey] ?: 0f
                currentDayMap[currentGoalKey] = currentGoalCount + numberOfTasks
            }
            
            // Update the map in the entity
            val updatedMap = it.dayCompletionMap.toMutableMap()
            // Copies the outer map and replaces only this offset's entry, so other days keep their
            // counts.
            updatedMap[offset.toString()] = currentDayMap
            it.dayCompletionMap = updatedMap
            
            // Save to realm and preferences
            realm.upsert(UserProgressMetaDataEntityRealm.from(it))
            SharedPrefManager.getInstance().saveUserProgress(it)
        }
    }
}
