/*
 * Shows one video step of a content flow. onCreateView reads a Flow.VideoFlowData from the
 * arguments and inflates the layout, then onContentViewCreated fills the title and description,
 * fades in the watch button and, if the data has contextual text inputs, sets up the contextual
 * input view. navigateForward checks those inputs and emits an ActionEvent built from the data's
 * action only once they are valid. The screen is kept on between onResume and onPause.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.os.Bundle
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.ContextualTextInputView
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.helpers.RewardHelper
import com.lorberia.thrive.listeners.VideoProgressListener
import com.lorberia.thrive.models.content.Flow

class ContentVideoFragment : ContentBaseFragment(), VideoProgressListener {
    private var videoFlowData: Flow.VideoFlowData? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var watchButton: RoundedIconButton? = null
    private var scrollView: NestedScrollView? = null
    private var contextualInputView: ContextualTextInputView? = null


    override fun navigateForward() {
        // The run block is inline, so this return leaves navigateForward without sending an event.
        // A null allValidData value is not false, so it lets navigation continue.
        contextualInputView?.run {
            if (this.inputTextAdapter.allValidData.value == false) {
                this.inputTextAdapter.validateRequiredFields()
                return
            }
            this.collectContextualTextResponses()
        }
        // The data and its action are asserted non-null and throw if missing. With no listener
        // attached, nothing is sent.
        actionEventListener?.onActionEvent(
            ActionEvent(
                videoFlowData!!.action!!.next,
                videoFlowData!!.action!!.isMarkCompletion,
                videoFlowData!!.action!!.taskEventType
            )
        )
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?,
                                      keepsKeyboard: Boolean) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)

        scrollView = view.findViewById(R.id.nestedScrollView)
        titleView = view.findViewById(R.id.title_view)
        descriptionView = view.findViewById(R.id.file_details)

        videoFlowData!!.videoUri

        watchButton = view.findViewById(R.id.btn_done)
        watchButton?.setButtonLabel("Watch Video")

        if (titleView != null) titleView!!.text = videoFlowData!!.title
        if (descriptionView != null) descriptionView!!.text = videoFlowData!!.imageDescription
        // The 1500 ms fade targets only the watch button. beginDelayedTransition must come before
        // the visibility change so that the change is animated.
        val transition: Transition = Fade()
        transition.duration = 1500
        transition.addTarget(watchButton)

        val transitionSet = TransitionSet()
        transitionSet.addTransition(transition)
        TransitionManager.beginDelayedTransition(scrollView, transitionSet)
        watchButton!!.visibility = View.VISIBLE
        // The input view is looked up only when inputs exist; otherwise contextualInputView stays
        // null and navigateForward skips validation. The button is passed as a lambda so it is
        // read when needed.
        videoFlowData?.contextualTextInputs?.let { contextualTextInputs ->
            contextualInputView = view.findViewById(R.id.contextual_input_view)
            contextualInputView?.run {
                setupContextualTextLayout(
                    "${RewardHelper.getCurrentReward().id}",
                    contextualTextInputs,
                    { watchButton },
                    contentJson)
            }
        }
    }

    /**
     * Holds at most the scroll view, so the list is empty if that view was not found.
     */
    override fun getGestureViews(): List<View> {
            val viewsWithGestures: MutableList<View> = ArrayList()

            if (scrollView != null) {
                viewsWithGestures.add(scrollView!!)
            }

            return viewsWithGestures
        }

    /**
     * Tap navigation is off when the data is null.
     */
    override fun hasNavigationGestures(): Boolean = videoFlowData?.isTapToNavigate ?: false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // newInstance accepts null data, so videoFlowData may be null here even though arguments
        // are present.
        videoFlowData = requireArguments().getParcelable(ARG_DATA)
        return inflater.inflate(R.layout.fragment_content_video, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        // This pairs with onResume, so the keep-screen-on flag is held only while the fragment is
        // resumed.
        if (activity != null) requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        if (activity != null) requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    companion object {
        fun newInstance(data: Flow.VideoFlowData?): ContentVideoFragment =
            ContentVideoFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_DATA, data) }
            }

        private const val ARG_DATA = "data"
    }

}
