/*
 * Shows one content-flow step as a screen with an optional title, an optional image,
 * HTML-formatted body text and a vertical list of actions. The step's data arrives as a parcelable
 * argument that onCreateView reads before inflating, so onContentViewCreated can bind every view
 * from it. Forward navigation and the action list both report to the actionEventListener inherited
 * from the base class. The navigation controls are hidden inside ContentFlowActivity and otherwise
 * run through fadeAnimation, on view creation and again on each resume.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.adapter.ContentActionsAdapter
import com.lorberia.thrive.common.ui.view.ImageLoaderView
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.SoundUtils
import com.lorberia.thrive.helpers.fadeAnimation
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.ritualsetup.RitualFlowActivity

class ContentSmallImageTextFragment : ContentBaseFragment() {
    private var flowData: Flow.ImageTextFlowData? = null
    private var imageView: ImageLoaderView? = null
    private var titleText: TextView? = null
    private var contentText: TextView? = null
    private var gravityLayout: LinearLayout? = null
    private var actionsRecycler: RecyclerView? = null
    private var actionsAdapter: ContentActionsAdapter? = null
    private var footerLayout: LinearLayout? = null
    /**
     * Only the footer is offered as a gesture area; before onContentViewCreated assigns it, the
     * returned list is empty.
     */
    override fun getGestureViews(): MutableList<View> {
        val gestureViews: MutableList<View> = ArrayList<View>()
        footerLayout?.let { gestureViews.add(it) }
        return gestureViews
    }

    /**
     * The event is built from the first action alone: its next target, whether it marks
     * completion, and its task event type. If flowData or its actions are null, the event gets
     * null target and type and false completion.
     */
    override fun navigateForward() {
        if (activity is RitualFlowActivity) {
            SoundUtils.ensureInitialized(requireContext())
        }
        val actionEvent = ActionEvent(
            flowData?.actions?.get(0)?.next,
            flowData?.actions?.get(0)?.isMarkCompletion == true,
            flowData?.actions?.get(0)?.taskEventType
        )
        // The step's nextSound travels to the listener as the event's sessionId.
        actionEvent.sessionId = flowData?.nextSound
        actionEventListener?.onActionEvent(actionEvent)
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?, keepsKeyboard: Boolean) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)
        updateNavigationVisibility()
        gravityLayout = view.findViewById(R.id.gravity_layout)
        contentText = view.findViewById(R.id.content_textview)
        footerLayout = view.findViewById(R.id.frame_navigation_container)
        actionsRecycler = view.findViewById(R.id.action_recyclerview)
        titleText = view.findViewById(R.id.title_textview)
        imageView = view.findViewById(R.id.image_view)
        // flowData must already be set by onCreateView; these non-null assertions throw if the
        // "data" argument was missing or null. Newlines become <br> because Html.fromHtml does not
        // keep plain line breaks.
        val contentTitle = flowData!!.contentTitle
        if (contentTitle != null) {
            titleText!!.visibility = View.VISIBLE
            titleText!!.text = Html.fromHtml(contentTitle.replace("\n", "<br>"))
        } else {
            titleText!!.visibility = View.GONE
        }

        val imageId = flowData!!.imageId
        if (imageId == null) {
            imageView!!.visibility = View.GONE
        } else {
            imageView!!.visibility = View.VISIBLE
            imageView!!.setImageDrawable(imageId)
        }
        // Unlike title and image, the body content is required to be non-null.
        contentText?.text =
            Html.fromHtml(flowData!!.content!!.replace("\n", "<br>"))
        actionsAdapter =
            ContentActionsAdapter(actionEventListener, flowData?.actions, false, true)
        val manager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )
        actionsRecycler?.apply {
            layoutManager = manager
            adapter = actionsAdapter
            isNestedScrollingEnabled = false
        }
        // The comparison is case-sensitive, so only exactly "CENTER" changes gravity; "center",
        // another value or null keep the layout's own gravity.
        if (flowData?.gravity.equals("CENTER", false)) {
            gravityLayout?.apply {
                gravity = Gravity.CENTER
            }
        }
        // Tracked once per view creation, and only when an event name is set.
        flowData?.analyticsEventName?.let { analyticsEvent ->
            AnalyticsManager.trackEvent(analyticsEvent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read here, before inflation, because onContentViewCreated binds from it right after.
        flowData = requireArguments().getParcelable("data")
        return inflater.inflate(R.layout.content_small_image_text_layout, container, false)
    }


    override fun hasNavigationGestures(): Boolean {
        // A null flowData or null flag counts as no tap navigation.
        return flowData?.isTapToNavigate == true
    }


    private fun updateNavigationVisibility() {
        // Looks the controls up in the fragment's root view, so it only works once that view
        // exists, as it does for both callers.
        val navigationLayout = view?.findViewById<View>(R.id.frame_navigation_controls) as View
        if (activity is ContentFlowActivity) {
            navigationLayout.visibility = View.GONE
        } else {
            navigationLayout.fadeAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        updateNavigationVisibility()
    }

    companion object {
        /**
         * Stores the data under "data", the key onCreateView reads back.
         */
        fun newInstance(data: Flow.ImageTextFlowData?): ContentSmallImageTextFragment =
            ContentSmallImageTextFragment().apply {
                arguments = Bundle().apply { putParcelable("data", data) }
            }

    }
}
