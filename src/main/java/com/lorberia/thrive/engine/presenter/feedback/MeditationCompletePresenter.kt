/*
 * Shows the post-habit feedback dialog. It builds an argument bundle with the template, feedback
 * detail, current uid and a fixed launch source. It then shows a non-cancelable
 * DialogMeditationComplete under the tag meditation_complete, replacing any earlier one in the
 * same transaction. The task, when given, is told SHOWN right after show is called.
 */
package com.lorberia.thrive.engine.presenter.feedback

import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.lorberia.thrive.engine.IEventManager
import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.domain.model.FeedbackDetail
import com.lorberia.thrive.engine.domain.model.InteractionTemplate
import com.lorberia.thrive.engine.presenter.BasePresenter
import com.lorberia.thrive.engine.presenter.DialogMeditationComplete
import com.lorberia.thrive.engine.presenter.PresenterStatus

internal class MeditationCompletePresenter(
    val template: InteractionTemplate?,
    val feedbackDetail: FeedbackDetail?,
    private val eventManager: IEventManager,
) : BasePresenter() {
    override fun present(activity: AppCompatActivity, task: Task<PresenterStatus>?, launcher: ActivityResultLauncher<*>?) {
        val fragmentManager = activity.supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // Removing a prior dialog with this tag in the same transaction stops repeated calls from
        // stacking dialogs.
        val prev: Fragment? = fragmentManager.findFragmentByTag("meditation_complete")
        if (prev != null) {
            transaction.remove(prev)
        }
        transaction.addToBackStack(null)
        val args = Bundle()
        args.putParcelable("template", template)
        args.putParcelable("feedback_detail", feedbackDetail)
        args.putString("uid", eventManager.getUid())
        args.putString("from", "postHabit")
        val newFragment: DialogFragment = DialogMeditationComplete()
        // Back presses and outside touches do not dismiss the dialog.
        newFragment.isCancelable = false
        newFragment.arguments = args
        newFragment.show(transaction, "meditation_complete")
        // show commits the transaction asynchronously, so SHOWN may be reported before the dialog
        // is attached.
        task?.onSuccess(PresenterStatus.SHOWN)
    }
}
