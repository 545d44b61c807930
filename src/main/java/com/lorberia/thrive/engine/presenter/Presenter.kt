/*
 * Contract for showing an interaction from an activity, with an optional status task and result
 * launcher.
 */
package com.lorberia.thrive.engine.presenter

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.lorberia.thrive.engine.common.Task

interface Presenter {
    fun present(activity: AppCompatActivity, task: Task<PresenterStatus>?, launcher: ActivityResultLauncher<*>?)
}
