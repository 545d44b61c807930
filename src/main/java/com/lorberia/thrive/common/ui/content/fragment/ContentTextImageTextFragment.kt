/*
 * Shows one content-flow screen with an optional subtitle, an optional title, an optional image,
 * body text and a list of action buttons, taken from flow data in the fragment arguments. The
 * title and body are rendered as HTML after each newline is turned into a line break tag. The data
 * flows the same way as in the image screen: newInstance stores it, onCreateView reads it before
 * inflating, and onContentViewCreated binds it. Unlike that screen, contextual text inputs are set
 * up at once, in the same call, and null entries are not filtered out. navigateForward fires an
 * event for the first action.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.os.Bundle
import android.text.Html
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
 * TextImageText flow
 *
 */
class ContentTextImageTextFragment : ContentBaseFragment() {

    private var containerLayout: LinearLayout? = null
    private var subtitleText: TextView? = null
    private var titleText: TextView? = null
    private var imageView: ImageLoaderView? = null
    private var contentText: TextView? = null
    private var actionsRecycler: RecyclerView? = null
    /**
     * Null until onCreateView reads the arguments, and stays null when newInstance received null.
     */
    private var flowData: Flow.TextImageTextFlowData? = null
    private var actionsAdapter: ContentActionsAdapter? = null

    override fun getGestureViews(): List<View> {
            val list = ArrayList<View>()
            containerLayout?.let {
                list.add(it)
            }
            return list
        }

    override fun hasNavigationGestures(): Boolean = flowData?.isTapToNavigate ?: false

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?, keepsKeyboard: Boolean) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)
        containerLayout = view.findViewById(R.id.layout_container)
        subtitleText = view.findViewById(R.id.text_subtitle)
        titleText = view.findViewById(R.id.text_title)
        imageView = view.findViewById(R.id.image_view)
        contentText = view.findViewById(R.id.text_content)
        actionsRecycler = view.findViewById(R.id.recycler_actions)

        // Throws when no flow data was passed.
        val data = flowData!!

        // Subheader
        if (data.contentSubTitle != null) {
            subtitleText!!.visibility = View.VISIBLE
            // Both the TextView and the subtitle are known non-null here; the checks above guard
            // them.
            subtitleText!!.text = data.contentSubTitle!!
        } else {
            subtitleText!!.visibility = View.GONE
        }

        // Header
        if (data.contentTitle != null) {
            titleText!!.visibility = View.VISIBLE

            // Html.fromHtml treats raw newlines as spaces, so "A\nB" is rewritten to "A<br>B" to
            // keep the break visible.
            val htmlText = data.contentTitle!!.replace("\n", "<br>")
            titleText!!.text = Html.fromHtml(htmlText)
        } else {
            titleText!!.visibility = View.GONE
        }

        // ImageView
        if (data.imageId != null) {
            imageView!!.visibility = View.VISIBLE
            imageView!!.setImageDrawable(data.imageId!!)
        } else {
            imageView!!.visibility = View.GONE
        }

        // Content Text
        contentText?.let { text ->
            val htmlText = data.content!!.replace("\n", "<br>")
            // content is forced non-null with !!, so a flow without content text throws whenever
            // the content view exists.
            text.text = Html.fromHtml(htmlText)
        }

        // Actions
        actionsAdapter =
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
            // Assigned to a non-null type, so a layout without this id throws here instead of
            // skipping setup.
            val contextualTextInputView: ContextualTextInputView =
                view.findViewById(R.id.recycler_contextual_inputs)

            // The current task is read synchronously during view creation; the adapter was
            // assigned a few lines above, so requireNotNull holds.
            val taskId = RewardHelper.requireCurrentTask().id.toString()
            val adapter = requireNotNull(actionsAdapter)
            contextualTextInputView.setupContextualTextLayout(
                taskId,
                contextualTextInputs,
                adapter::findLastActionButton,
                contentJson,
                adapter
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
        // A missing key leaves flowData null, which makes onContentViewCreated throw later.
        flowData = bundle.getParcelable("data")
        return inflater.inflate(R.layout.fragment_text_image_text, container, false)
    }

    override fun navigateForward() {
        // Uses index 0 and throws if the action list is empty; missing data yields an event with
        // null next and false completion.
        val action = flowData?.actions?.get(DEFAULT_INDEX)
        actionEventListener?.onActionEvent(
            ActionEvent(action?.next, action?.isMarkCompletion ?: false, action?.taskEventType)
        )
    }

    companion object {
        /**
         * The data is stored as given, including null.
         */
        fun newInstance(data: Flow.TextImageTextFlowData?): ContentTextImageTextFragment =
            ContentTextImageTextFragment().apply {
                arguments = Bundle().apply { putParcelable("data", data) }
            }


        // Since no indexes are defined in this type of flow, it should only have only ONE action
        private const val DEFAULT_INDEX = 0
    }
}
