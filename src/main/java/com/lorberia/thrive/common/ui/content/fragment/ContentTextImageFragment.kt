/*
 * Shows one content-flow screen with an optional title, an optional image, body text and a list of
 * action buttons, all read from flow data passed in the fragment arguments. newInstance stores
 * that data under "data", and onCreateView reads it back before inflating the layout.
 * onContentViewCreated therefore finds flowData already set and binds every view from it. If the
 * flow has contextual text inputs, their setup is posted to the main looper 300 ms later and
 * reuses the actions adapter built just before. navigateForward sends an ActionEvent built from
 * the first action in the list.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.adapter.ContentActionsAdapter
import com.lorberia.thrive.common.ui.view.ContextualTextInputView
import com.lorberia.thrive.common.ui.view.ImageLoaderView
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.helpers.RewardHelper
import com.lorberia.thrive.models.content.Flow

/**
 * TextImage flow
 *
 */
class ContentTextImageFragment : ContentBaseFragment() {

    private var containerLayout: LinearLayout? = null
    private var titleText: TextView? = null
    private var contentText: TextView? = null
    /**
     * Filled from the arguments in onCreateView and read by hasNavigationGestures,
     * onContentViewCreated and navigateForward; it stays null when newInstance was given null.
     */
    private var flowData: Flow.ImageTextFlowData? = null
    private var actionsRecycler: RecyclerView? = null
    private var imageView: ImageLoaderView? = null
    /**
     * Created in onContentViewCreated; setupContextualText reads it later through requireNotNull,
     * so the delayed setup depends on this having been assigned first.
     */
    private var actionsAdapter: ContentActionsAdapter? = null
    /**
     * Assigned only when the flow has contextual text inputs; setupContextualText does nothing
     * while it is null.
     */
    private var contextualInputView: ContextualTextInputView? = null

    /**
     * Returns just the container layout, or an empty list before the views have been bound.
     */
    override fun getGestureViews(): List<View> {
            val list = ArrayList<View>()
            containerLayout?.let {
                list.add(it)
            }
            return list
        }

    /**
     * Tap navigation counts as off when no flow data was loaded.
     */
    override fun hasNavigationGestures(): Boolean = flowData?.isTapToNavigate ?: false

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?, keepsKeyboard: Boolean) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)
        this.contentText = view.findViewById(R.id.content_text)
        this.containerLayout = view.findViewById(R.id.layout_container)
        this.actionsRecycler = view.findViewById(R.id.recycler_actions)
        this.titleText = view.findViewById(R.id.text_title)
        this.imageView = view.findViewById(R.id.image_view)

        // Throws if the arguments carried no data, so a null passed to newInstance fails here.
        val data = flowData!!

        // Header
        if (data.contentTitle != null) {
            titleText!!.visibility = View.VISIBLE
            titleText!!.text = data.contentTitle
        } else {
            titleText!!.visibility = View.GONE
        }

        // ImageView
        if (data.imageId != null) {
            imageView!!.visibility = View.VISIBLE
            // The image id goes straight to ImageLoaderView, which decides how to load it.
            imageView!!.setImageDrawable(data.imageId!!)
        } else {
            imageView!!.visibility = View.GONE
        }

        // Content Text
        contentText?.let { text ->
            text.text = data.content
        }

        // Actions
        this.actionsAdapter =
            ContentActionsAdapter(actionEventListener, data.actions, data.isTapToNavigate, true)
        val layoutManager = LinearLayoutManager(context)
        actionsRecycler?.let { recycler ->
            recycler.layoutManager = layoutManager
            recycler.adapter = actionsAdapter
            // Nested scrolling is switched off for the actions list.
            recycler.isNestedScrollingEnabled = false
        }

        val contextualTextInputs = data.contextualTextInputs
        if (contextualTextInputs != null) {
            val contextualInputRecycler =
                view.findViewById<ContextualTextInputView>(R.id.recycler_contextual_inputs)
            // Kept in the field because the delayed callback reads it through setupContextualText
            // rather than from this local; null entries in the input list are dropped before
            // setup.
            this.contextualInputView = contextualInputRecycler

            // Set up the contextual inputs once the actions list has been laid out
            Handler(Looper.getMainLooper()).postDelayed(
                { setupContextualText(contextualTextInputs.filterNotNull()) }, 300
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // get flow data
        val bundle = requireArguments()
        // getParcelable gives null when the key is missing, which leaves flowData null.
        flowData = bundle.getParcelable("data")

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_text_image, container, false)
    }

    override fun navigateForward() {
        // Always uses the action at index 0, and get throws on an empty list; with no data or no
        // actions, the event carries a null next, false completion and a null type.
        val action = flowData?.actions?.get(DEFAULT_INDEX)
        actionEventListener?.onActionEvent(
            ActionEvent(action?.next, action?.isMarkCompletion ?: false, action?.taskEventType)
        )
    }

    companion object {
        /**
         * A null argument is still stored, so failure is deferred to view creation.
         */
        fun newInstance(data: Flow.ImageTextFlowData?): ContentTextImageFragment =
            ContentTextImageFragment().apply {
                arguments = Bundle().apply { putParcelable("data", data) }
            }


        // Since no indexes are defined in this type of flow, it should only have only ONE action
        private const val DEFAULT_INDEX = 0

        /**
         * Declared as an extension in the companion so it can reach the fragment's private fields.
         * It runs from the delayed post, so the current task is read at that moment.
         * findLastActionButton is passed as a function reference, so it is evaluated whenever the
         * input view calls it, not here.
         */
        private fun ContentTextImageFragment.setupContextualText(inputs: List<Flow.ContextualText>) {
            this.contextualInputView?.let { inputView ->
                val taskId = RewardHelper.requireCurrentTask().id.toString()
                val adapter = requireNotNull(actionsAdapter)
                inputView.setupContextualTextLayout(
                    taskId,
                    inputs,
                    adapter::findLastActionButton,
                    contentJson,
                    adapter
                )
            }
        }
    }
}
