/*
 * Runs a multi-step edit flow whose screens come from content fetched by a reference ID read from
 * remote config. setupView loads that content and parseFlowContent fills the fragments,
 * progressSteps and flowConditions maps from it before showStartFragment opens the "$start" step.
 * Hosted fragments then call onActionEvent with the key of the next step, which swaps the
 * fragment, pushes the key onto flowStack and refreshes the header via updateProgress.
 * onBackPressed pops flowStack in step with the fragment back stack, or leaves the flow when no
 * step can be popped.
 */
package com.lorberia.thrive.screens.ritualsetup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.R
import com.lorberia.thrive.common.VMBaseActivity
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment
import com.lorberia.thrive.common.ui.content.fragment.ContentFragmentManager
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.databinding.ActivityRitualFlowBinding
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.events.GiveRewardEvent
import com.lorberia.thrive.getRemoteConfig
import com.lorberia.thrive.models.ritual.UserReminder
import com.lorberia.thrive.screens.ritualsetup.dialog.DialogQuitReminder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Stack

/**
 * Implements ContentBaseFragment.ActionEventListener so the hosted fragments can move the flow
 * forward.
 */
class RitualEditFlowActivity :
    VMBaseActivity<RitualFlowViewModel, ActivityRitualFlowBinding>(),
    ContentBaseFragment.ActionEventListener {
    companion object {
        /**
         * Used as the lowest valid progress value, as the fallback step, and as the translation
         * the progress bar is reset to.
         */
        const val DEFAULT_STEP = 0
    }
    /**
     * Filled from the "ritualSettingTodaysOffset" intent extra in setupView, falling back to 0.
     */
    var todaysOffset = 0
    /**
     * Lazy, so remote config is first read when setupView checks and uses the key.
     */
    private val taskId by lazy {
        getRemoteConfig().getString("meditation_reminder_setup")
    }
    /**
     * Keyed by flow key, including "$start", and filled from the fetched content.
     */
    private val fragments = hashMapOf<String, Fragment>()
    /**
     * Holds only the keys whose "progress" entry is present and not null.
     */
    private val progressSteps = hashMapOf<String, Int>()
    /**
     * Keys found here hide the header back button and block popping that step in onBackPressed.
     */
    private val flowConditions = hashMapOf<String, Any>()
    /**
     * History of shown flow keys. The top is the current step, and the stack mirrors the fragment
     * back stack above "$start".
     */
    private val flowStack = Stack<String>()
    /**
     * Evaluated when the activity is constructed. If there is no signed-in user, requireNotNull
     * throws IllegalArgumentException.
     */
    private val userId = requireNotNull(FirebaseAuth.getInstance().uid)

    override fun isActionAllowed(): Boolean = true

    // region content flow management
    override fun onActionEvent(action: ActionEvent) {
        // Error handling
        if (action.name == "ERROR_FRAGMENT") {
            // An error step ends the whole flow rather than moving to another key.
            finish()
            return
        }

        val flowKey = action.name

        // terminal action
        if (flowKey == "\$finish") {
            finish()
            return
        }

        // Refreshes the header before the swap. The `!!` below throws NullPointerException if the
        // action names a key that has no fragment.
        updateProgress(flowKey)

        // View new step
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )

        // View new frag
        transaction.replace(R.id.contentHolder, fragments[flowKey]!!)

        // Send Params
        fragments[flowKey]?.let {
            // Reuses any existing arguments so that earlier parameters survive, then adds the user
            // ID.
            val replaceables = if (it.arguments != null) {
                it.requireArguments()
            } else {
                Bundle()
            }
            replaceables.putString("userID", userId)
            it.arguments = replaceables
        }


        // push to history
        transaction.addToBackStack(null)
        // The transaction is added to the back stack, so super.onBackPressed can undo exactly one
        // forward step.
        transaction.commit()

        flowStack.push(flowKey)
    }

    override fun onGiveReward(event: GiveRewardEvent) {/*noop*/ }

    // endregion

    override fun getBindingViewModelClass(): Class<RitualFlowViewModel> {
        return RitualFlowViewModel::class.java
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ActivityRitualFlowBinding {
        return ActivityRitualFlowBinding::inflate
    }

    override fun setupView(viewModel: RitualFlowViewModel, binding: ActivityRitualFlowBinding) {

        // If the intent carries an existing reminder, the draft is seeded from it and the mode
        // switches to EDIT. Otherwise the view model keeps its own mode.
        intent?.let<Intent, Unit> {
            val ritualSetting = it.getParcelableExtra<UserReminder>(
                "com.lorberia.thrive.screens.reminders.KEY_USER_REMINDER"
            )
            if (ritualSetting != null) {
                this.viewModel.setupDraft(ritualSetting)
                this.viewModel.modeState.value = RitualFlowViewModel.Mode.EDIT
            }
        }
        todaysOffset = intent.getIntExtra("ritualSettingTodaysOffset", 0)

        // Without a reference key the flow cannot be built, so the crash is logged and the screen
        // closes.
        if (taskId == null) {
            val e = AtomException.IsNotValidToProceed(
                this,
                "routineID: $taskId \nritualSetting ${viewModel.reminderDraftFlow.value}",
            )
            CrashLogger.logCrash(e)
            finish()
            return
        }


        // The progress bar starts hidden. updateProgress shows it only for keys that have a
        // progress step.
        this.binding.navigationHeader.run {
            progressBar.visibility = View.GONE
            rightButtonContainer.visibility = View.GONE
        }
        // Keeps the header title in line with the current mode.
        lifecycleScope.launchWhenStarted {
            this@RitualEditFlowActivity.viewModel.modeFlow.collectLatest {
                this@RitualEditFlowActivity.binding.navigationHeader.titleText.setText(it.getTitle())
            }
        }
        // Fetches the flow definition. If parsing or showing the start step throws, the crash is
        // logged and the activity finishes.
        lifecycleScope.launch {
            val result = this@RitualEditFlowActivity.viewModel.contentRepo
                .getContentByReferenceID(taskId)
            if (result is Result.Success) {
                val content = result.data

                try {
                    content.content.let { fileContent ->

                        fragments.clear()
                        progressSteps.clear()
                        flowConditions.clear()

                        // Must run before showStartFragment, which reads fragments["$start"] with
                        // `!!`. A missing start key therefore throws and is caught below.
                        parseFlowContent(fileContent)

                        showStartFragment()
                        showContentView()

                    }
                } catch (e: Exception) {
                    CrashLogger.logCrash(e)
                    finish()
                }
            } else if (result is Result.Failure) {
                result.exception
                // A failed fetch is logged with the reference key and ends the flow.
                val message = "Content Fetched from ${taskId} was null"
                val e = AtomException.IsNotValidToProceed(
                    this@RitualEditFlowActivity,
                    message
                )
                CrashLogger.logCrash(e)
                finish()
            }
        }
    }

    /**
     * Example: stack [$start, a, b] where b has no condition gives [$start, a], a progress update
     * for a, and a popped fragment. With stack [$start], or when the top key has a condition,
     * control falls through to the exit path.
     */
    override fun onBackPressed() {
        if (flowStack.isNotEmpty() && flowStack.size > 1) {
            val newTopKey = flowStack.peek()
            if (flowConditions[newTopKey] == null) {
                flowStack.pop()
                val newTopKey = flowStack.peek()
                updateProgress(newTopKey)
                super.onBackPressed()
                return
            }
        }

        // Edit mode closes at once, while other modes ask for confirmation first.
        if (viewModel.modeFlow.value == RitualFlowViewModel.Mode.EDIT) {
            finish()
        } else {
            DialogQuitReminder().run {
                listener = object : DialogQuitReminder.OnClickListener {
                    override fun onConfirm() {
                        finish()
                    }

                    override fun onCancel() {
                    }

                }
                // The tag check stops repeated back presses from stacking several quit dialogs.
                if(supportFragmentManager.findFragmentByTag("DialogQuitReminder") == null)
                    show(supportFragmentManager, "DialogQuitReminder")
            }
        }
    }

    /**
     * Shows the first step without a back-stack entry, so it is never popped and backing out of it
     * leads to the exit path.
     */
    private fun showStartFragment() {
        fragments["\$start"]?.let {
            val replaceables = if (it.arguments != null) {
                it.requireArguments()
            } else {
                Bundle()
            }
            it.arguments = replaceables
        }

        // View new step
        supportFragmentManager.beginTransaction().let { transaction ->
            transaction.replace(
                R.id.contentHolder,
                fragments["\$start"]!!
            )
            // The commit is not added to the back stack, which is why flowStack starts with a
            // single entry.
            transaction.commit()
            // push to history
            flowStack.push("\$start")
            updateProgress("\$start")
        }

    }

    /**
     * Example: {"flow":{"$start":{"progress":1},"a":{"progress":null}}} gives progressSteps
     * {"$start":1} and a progress maximum of 1.
     */
    private fun parseFlowContent(fileContent: String) {
        @Suppress("UNCHECKED_CAST")
        fragments.putAll(ContentFragmentManager.buildFlowMap(fileContent) as Map<String, Fragment>)

        progressSteps.run {
            putAll(hashMapOf<String, Int>()
                .apply {
                    with(JSONObject(fileContent)) {
                        getJSONObject("flow").run {
                            keys().forEach { fragmentKey->
                                val fragmentBody = getJSONObject(fragmentKey)
                                // isNull is true both for a missing key and for JSON null. A
                                // non-numeric value makes getInt throw JSONException, which
                                // setupView catches.
                                if (!fragmentBody.isNull("progress")) {
                                    this@apply.put(
                                        fragmentKey,
                                        fragmentBody.getInt("progress")
                                    )
                                }
                            }
                        }
                    }
                })
        }
        @Suppress("UNCHECKED_CAST")
        flowConditions.putAll(ContentFragmentManager.getHiddenBackButtons(fileContent) as Map<String, Any>)

        // The maximum equals the number of steps that carry progress, not the total number of
        // steps.
        binding.navigationHeader.progressBar.max = progressSteps.size
    }

    // region View Management
    private fun updateProgress(newPosKey: String) {

        // A key with no step or a negative step slides the bar up by its own height and fades it
        // out over 500 ms. The end listener resets the translation so the next show starts in
        // place.
        if (progressSteps[newPosKey] == null || progressSteps[newPosKey]!! < DEFAULT_STEP) {
            binding.navigationHeader.run {
                progressBar.animate()
                    .translationY(-progressBar.height.toFloat())
                    .alpha(0.0f)
                    .setDuration(500L)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            binding.navigationHeader.run {
                                progressBar.run {
                                    translationY = DEFAULT_STEP.toFloat()
                                    visibility = View.GONE
                                }
                            }
                        }
                    })
            }
        } else {
            // The alpha is restored because an earlier hide animation may have left it at 0.
            binding.navigationHeader.progressBar.run {
                alpha = 1.0f
                visibility = View.VISIBLE
                step = progressSteps[newPosKey] ?: DEFAULT_STEP
            }
        }

        val headerText = if ((fragments[newPosKey] as ContentBaseFragment?) != null) {
            getString(R.string.edit_reminder_habit)
        } else {
            null
        }

        // isInvisible keeps the back button's layout space. The click listener is re-set on every
        // step and routes to onBackPressed.
        val hideBackButton = flowConditions[newPosKey] != null
        binding.navigationHeader.container.run {
            isInvisible = hideBackButton
            setOnClickListener { onBackPressed() }
        }

    }

    /**
     * Switches from the content layout to the fragment container once the start step has been
     * committed.
     */
    private fun showContentView() {
        binding.contentHolder.run {
            contentLayout.visibility = View.GONE
            fragmentContainer.visibility = View.VISIBLE
        }
    }
    // endregion
}
