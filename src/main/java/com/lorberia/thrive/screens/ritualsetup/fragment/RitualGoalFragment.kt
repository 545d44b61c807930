/*
 * Fragment step that reads its flow data from its arguments, shows the question and a goal list,
 * and acts as listener for the list adapter. The adapter reports selection changes to
 * onSelectionChanged, which copies the picks, serializes them into stateStore and switches Next
 * between inactive and active. Taps go to onGoalClicked. Both the Next button and a qualifying tap
 * end in navigateForward, which sends the step's ActionEvent only once at least one goal has been
 * picked.
 */
package com.lorberia.thrive.screens.ritualsetup.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.databinding.FragmentRitualGoalBinding
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.onboarding.OnboardingDataHandler
import com.lorberia.thrive.screens.ritualsetup.RitualGoalAdapter

/**
 * The goal question of the ritual setup ("ritualGoal" steps): the user picks one goal (or several
 * when the step re-arranges them). The picks are kept in the flow's state under this step's key,
 * where a later report step reads them through its selectionFrom, and the first pick becomes the
 * onboarding's current goal.
 */
class RitualGoalFragment : ContentBaseFragment(), RitualGoalAdapter.ActionListener {

    private lateinit var binding: FragmentRitualGoalBinding
    private var goalData: Flow.RitualGoalFlowData? = null
    private var selectedGoals: List<Flow.GoalDropDownItems> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRitualGoalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?, keepsKeyboard: Boolean) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)
        // Arguments must exist, and newInstance always sets them. With no "data" entry, goalData
        // is null, so the question and list stay empty and Next stays inactive.
        goalData = requireArguments().getParcelable("data")
        goalData?.analyticsEventName?.let { AnalyticsManager.logEvent(it) }
        with(binding) {
            tvQuestion.text = goalData?.question
            rvGoals.layoutManager = LinearLayoutManager(requireContext())
            // The goal list is copied into a new ArrayList for the adapter, and reArrange counts
            // only when it is explicitly true.
            rvGoals.adapter = RitualGoalAdapter(
                ArrayList(goalData?.goalDropDown.orEmpty()),
                goalData?.reArrange == true,
                this@RitualGoalFragment
            )
            nextButton.setButtonLabel(goalData?.action?.label)
            nextButton.setButtonState(RoundedIconButton.ButtonState.INACTIVE)
            nextButton.setOnClickListener { navigateForward() }
        }
    }

    override fun onSelectionChanged(
        previous: ArrayList<Flow.GoalDropDownItems>,
        current: ArrayList<Flow.GoalDropDownItems>
    ) {
        // Copied so that later changes the adapter makes to its own list don't alter the stored
        // selection.
        selectedGoals = ArrayList(current)
        OnboardingDataHandler.currentGoal = current.firstOrNull()?.content.orEmpty()
        val type = TypeToken.getParameterized(List::class.java, Flow.GoalDropDownItems::class.java).type
        // The Type carries the element class so the converter can write the list as JSON. With no
        // stateStore, the picks are not stored.
        stateStore?.put(fragmentKey, MoshiConverter.instance.convertToJson(selectedGoals, type))
        binding.nextButton.setButtonState(
            if (current.isEmpty()) RoundedIconButton.ButtonState.INACTIVE else RoundedIconButton.ButtonState.ACTIVE
        )
    }

    override fun onGoalClicked(position: Int) {
        // A single pick on a tap-to-navigate step moves the flow on at once.
        if (goalData?.isTapToNavigate == true && goalData?.reArrange != true) navigateForward()
    }

    override fun hasNavigationGestures(): Boolean = goalData?.isTapToNavigate ?: false

    override fun getGestureViews(): List<View> = listOf(binding.llRoot)

    /**
     * This check is needed even while the button is inactive, because the click listener is always
     * set. When action is null, the event carries a null next, false and a null event type.
     */
    override fun navigateForward() {
        if (selectedGoals.isEmpty()) return
        val action = goalData?.action
        actionEventListener?.onActionEvent(
            ActionEvent(action?.next, action?.isMarkCompletion == true, action?.taskEventType)
        )
    }

    companion object {
        fun newInstance(data: Flow.RitualGoalFlowData?): RitualGoalFragment =
            RitualGoalFragment().apply {
                arguments = Bundle().apply { putParcelable("data", data) }
            }
    }
}
