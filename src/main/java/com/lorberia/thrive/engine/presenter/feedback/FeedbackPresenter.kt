/*
 * Launches FeedbackActivity for one template and feedback detail through the supplied result
 * launcher. It passes the template, the detail, the current uid and a "postHabit" origin as intent
 * extras.
 */
package com.lorberia.thrive.engine.presenter.feedback

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.lorberia.thrive.engine.IEventManager
import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.domain.model.FeedbackDetail
import com.lorberia.thrive.engine.domain.model.InteractionTemplate
import com.lorberia.thrive.engine.presenter.BasePresenter
import com.lorberia.thrive.engine.presenter.PresenterStatus

class FeedbackPresenter(
    private val template: InteractionTemplate,
    private val feedbackDetail: FeedbackDetail,
    private val eventManager: IEventManager,
) : BasePresenter() {
    override fun present(
        activity: AppCompatActivity,
        task: Task<PresenterStatus>?,
        launcher: ActivityResultLauncher<*>?
    ) {
        val intent = Intent(activity, FeedbackActivity::class.java)
        intent.putExtra("template", template)
        intent.putExtra("feedback_detail", feedbackDetail)
        intent.putExtra("uid", eventManager.getUid())
        intent.putExtra("from", "postHabit")
        // The launcher is cast to take an Intent. If launching throws IllegalStateException, the
        // error is ignored and the task never gets a success call.
        try {
            @Suppress("UNCHECKED_CAST")
            (launcher as ActivityResultLauncher<Intent>).launch(intent)
            // SHOWN is reported as soon as the launch call returns.
            task?.onSuccess(PresenterStatus.SHOWN)
        }catch (_: IllegalStateException){
            //do nothing
        }
    }
}
