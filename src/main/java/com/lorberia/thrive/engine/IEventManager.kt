package com.lorberia.thrive.engine

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.domain.model.RuleStatus
import com.lorberia.thrive.engine.presenter.PresenterStatus

/** Tracks user events and the rules triggered by them. */
interface IEventManager {
    /** Initializes the engine for the given user. */
    fun init(uid: String)

    /** Records the event and presents the interaction of the first rule it satisfies. */
    fun trackEvent(eventName: String, activity: AppCompatActivity, launcher: ActivityResultLauncher<*>, model: BaseTaskModel): PresenterStatus?

    /** Marks the user rule as shown. */
    fun markRuleShown(userRuleID: String): Task<Any>

    /** Updates the status of the user rule. */
    fun updateRuleStatus(targetID: String, status: RuleStatus, userRuleID: String): Task<Any>

    /** Returns the current user id. */
    fun getUid(): String
}
