/*
 * Shows one content step made of an optional HTML title, an optional image, a body text and a list
 * of action buttons. The step's ImageTextCentredFlowData travels in the arguments Bundle under
 * "data" and is read back in onModelAndBindingReady. From there it drives view setup, the
 * subtitle, tap navigation and forward navigation, and both forward navigation and the action list
 * report to actionEventListener.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.adapter.ContentActionsAdapter
import com.lorberia.thrive.databinding.FragmentContentImageTextCentredBinding
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.helpers.fadeAnimationWithDelay
import com.lorberia.thrive.models.content.Flow.ImageTextCentredFlowData
import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel
import com.lorberia.thrive.screens.ritualsetup.RitualFlowActivity

class ContentImageTextCentredFragment : ContentAudioVMBaseFragment<FragmentContentImageTextCentredBinding>() {

    companion object {
        /**
         * Position in actions of the entry that navigateForward follows.
         */
        const val DEFAULT_INDEX = 0

        fun newInstance(data: ImageTextCentredFlowData?): ContentImageTextCentredFragment =
                ContentImageTextCentredFragment().apply {
                    arguments = Bundle().apply { putParcelable("data", data) }
                }
    }

    private var flowData: ImageTextCentredFlowData? = null
    private var actionsAdapter: ContentActionsAdapter? = null

    /**
     * Newlines become <br>, matching the title handling below, so content "Line one\nLine two"
     * becomes "Line one<br>Line two".
     */
    override fun getDefaultSubtitleText() = flowData?.content?.replace("\n", "<br>").toString()

    override fun getSubtitleView(): TextView = binding.tvContent

    override fun getGestureViews() = arrayListOf<View>().apply { add(binding.root) }

    /**
     * Tap navigation stays off unless the data exists and sets isTapToNavigate.
     */
    override fun hasNavigationGestures() = flowData?.isTapToNavigate ?: false

    override fun getBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentContentImageTextCentredBinding =
            FragmentContentImageTextCentredBinding::inflate

    override fun navigateForward() {
        // Always follows the first action. When actions is null, every ActionEvent argument is
        // null. markCompletion is true only when the action explicitly sets isMarkCompletion to
        // true.
        val nextAction = flowData?.actions?.get(DEFAULT_INDEX)
        val markCompletion = nextAction?.isMarkCompletion == true
        actionEventListener?.onActionEvent(ActionEvent(
                nextAction?.next,
                markCompletion,
                nextAction?.taskEventType))
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?, keepsKeyboard: Boolean) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)
        with(binding) {
            val contentTitle = flowData?.contentTitle
            // A null or blank title hides the header with GONE so it takes no space. Otherwise
            // newlines become <br> before htmlToSpanned parses the string.
            if (!contentTitle.isNullOrBlank()) {
                headerTextView.visibility = View.VISIBLE
                val htmlString = contentTitle.replace("\n", "<br>")
                headerTextView.text = htmlToSpanned(htmlString)
            }
            else {
                headerTextView.visibility = View.GONE
            }
            val imageId = flowData?.imageId
            if (!imageId.isNullOrBlank()) {
                imageView.visibility = View.VISIBLE
                imageView.setImageDrawable(imageId)
            } else {
                imageView.visibility = View.GONE
            }

            updateSubtitleText(getDefaultSubtitleText())

            // The adapter gets the same listener as navigateForward, so a tapped action button and
            // forward navigation both reach actionEventListener.
            actionsAdapter = ContentActionsAdapter(actionEventListener,
                    flowData?.actions,
                    flowData?.isTapToNavigate == true,
                    true)

            with(actionsRecyclerView) {
                layoutManager = LinearLayoutManager(context)
                adapter = actionsAdapter
                // The list takes no part in nested scrolling with its parent.
                isNestedScrollingEnabled = false
            }

            val imgFade = view.findViewById<View>(R.id.image_fade_gradient)

            // The fade gradient is only shown inside the ritual setup flow
            if (activity is RitualFlowActivity) {
                imgFade.fadeAnimationWithDelay(0)
            } else {
                imgFade.visibility = View.GONE
            }
        }

    }

    override fun onModelAndBindingReady(savedInstanceState: Bundle?, model: ContentAudioFragmentViewModel, binding: FragmentContentImageTextCentredBinding) {
        // flowData is set before super runs, so any base-class code started from that call already
        // sees the data.
        flowData = requireArguments().getParcelable("data")
        super.onModelAndBindingReady(savedInstanceState, model, binding)
    }

}
