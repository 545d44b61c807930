/*
 * Shows a reward amount and, once its button is tapped, waits for the view model's meditation
 * tasks, then opens the content flow for the first task and finishes the hosting activity.
 * setParams has to run before the view is created, because onViewCreated writes rewardAmount into
 * the text only once. The tap only starts observing meditationTasksView, so navigation waits for
 * that data to emit a non-empty list.
 */
package com.lorberia.thrive.screens.home.alarm

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorberia.thrive.R
import com.lorberia.thrive.common.VMBaseViewBindingFragment
import com.lorberia.thrive.databinding.FragmentAlarmRewardBinding
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.screens.content.ContentFlowActivity

class FragmentAlarmReward : VMBaseViewBindingFragment<AlarmViewModel, FragmentAlarmRewardBinding>() {

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlarmRewardBinding =
        FragmentAlarmRewardBinding::inflate

    /** Shares the activity's view model with the capture screen before it. */
    override fun shouldShareActivityViewModel() = true

    override fun getViewModelClass(): Class<AlarmViewModel> = AlarmViewModel::class.java

    /**
     * Stays 0 if setParams is never called, and it is not saved in a bundle, so a fragment that is
     * recreated shows 0.
     */
    private var rewardAmount: Int = 0

    /** The reward shown on this screen; set before the fragment is shown. */
    fun setParams(rewardAmount: Int) {
        this.rewardAmount = rewardAmount
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rewardText.text = rewardAmount.toString()
        viewModel.initMeditationTask()
        binding.button.setOnClickListener {
            //navigate to task flow
            observeTask()
        }
    }

    private fun observeTask() {
        // Clearing the label and disabling the button stops a second tap from adding another
        // observer while the tasks load.
        binding.button.setButtonLabel("")
        binding.button.isEnabled = false
        binding.button.isClickable = false
        binding.button.isFocusable = false

        //progress
        binding.progressBar.visibility = View.VISIBLE

        // The observer is tied to viewLifecycleOwner. A null or empty list leaves the progress bar
        // showing until a later emission brings a task.
        viewModel.meditationTasksView.observe(viewLifecycleOwner) { meditationTasks ->
            // The day's first meditation is the one the alarm leads to.
            meditationTasks?.firstOrNull()?.let {

                val navigateToJourneyFlow = it.let { meditationTask ->
                    Intent(context, ContentFlowActivity::class.java).apply {
                        putExtra(
                            "KEY_ISREAD",
                            meditationTask.state is State.COMPLETE
                        )
                        putExtra("KEY_ISTODAY", true)
                        putExtra("KEY_JOURNEY", meditationTask.journeyId)
                        putExtra(
                            "KEY_JOURNEYSECTIONID",
                            meditationTask.journeySectionId
                        )
                        // The journey is read once here rather than observed, and falls back to
                        // rank 1 when it has no value yet.
                        putExtra(
                            "KEY_JOURNEYSECTIONRANK",
                            viewModel.userJourneyView.value?.activeJourneySectionRank ?: 1L
                        )
                        putExtra("KEY_JOURNEYTASKMODEL", meditationTask)
                        putExtra(
                            "INTENT_USER_FLOW",
                            "meditate to grow"
                        )
                    }
                }
                startActivity(navigateToJourneyFlow)
                requireActivity().overridePendingTransition(
                    R.anim.lb_cycle_read_fade_in,
                    R.anim.lb_cycle_read_zoom_out
                )
                // Finishing the activity means going back from the content flow does not return to
                // this screen.
                requireActivity().finish()
            }

        }
    }


    companion object {

        const val DEFAULT_VALUE = 0

    }

}
