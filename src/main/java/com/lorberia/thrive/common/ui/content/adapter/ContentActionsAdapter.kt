/*
 * Shows a flow's actions as a list in which each row is either a labelled rounded button or a "tap
 * anywhere" hint. A tap on either kind of row is passed to the action listener as an ActionEvent
 * built from the action's next step, completion flag and task event type. getItemViewType picks
 * the row kind from isTapToNavigate, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts to that holder, so these three methods must agree. The adapter keeps a
 * reference to the RecyclerView it is attached to, and findLastActionButton uses it to reach the
 * view of the last button row.
 */
package com.lorberia.thrive.common.ui.content.adapter

import android.content.Context
import android.content.ContextWrapper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.screens.ritualsetup.RitualFlowActivity
import timber.log.Timber

class ContentActionsAdapter(
    private val actionListener: ContentBaseFragment.ActionEventListener?,
    actions: List<Flow.Action?>?,
    private val readOnly: Boolean,
    private val tapVisible: Boolean
) : RecyclerView.Adapter<ContentActionsAdapter.ContentViewHolder>() {

    interface NavigationCallback {
        fun onButtonSelected(button: RoundedIconButton)
    }

    open class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class ActionButtonViewHolder internal constructor(view: View) : ContentViewHolder(view) {
        internal val button: RoundedIconButton = view.findViewById(R.id.action_button)

        /**
         * When the row is hosted, directly or through wrappers, by a RitualFlowActivity, the
         * button gets the outline background and the theme's inverse primary text colour. Any
         * other host keeps the layout's own styling.
         */
        init {
            val context = button.context
            context.let {
                var contextWrapper: Context? = it

                // Walk down the wrapper chain looking for the hosting RitualFlowActivity
                while (true) {
                    // A context that is not a ContextWrapper ends the chain, so reaching it means
                    // no RitualFlowActivity was found.
                    if (contextWrapper !is ContextWrapper) {
                        contextWrapper = null
                        break
                    }
                    if (contextWrapper is RitualFlowActivity) {
                        break
                    }
                    contextWrapper = contextWrapper.baseContext
                }

                if (contextWrapper is RitualFlowActivity) {
                    button.setBackground(R.drawable.selector_round_button_outline)
                    val buttonContext = button.context

                    val typedValue = TypedValue()
                    val theme = buttonContext.theme
                    theme.resolveAttribute(android.R.attr.textColorPrimaryInverse, typedValue, true)

                    // A resourceId of 0 means the attribute resolved to a literal colour held in
                    // data; otherwise the attribute points to a colour resource, which is loaded
                    // through ContextCompat.
                    val textColor = if (typedValue.resourceId == 0) typedValue.data else ContextCompat.getColor(
                        buttonContext,
                        typedValue.resourceId
                    )

                    button.setButtonLabelColor(textColor)
                }
            }
        }
    }

    inner class ActionTapViewHolder internal constructor(view: View) : ContentViewHolder(view) {
        internal val tapText: TextView = view.findViewById(R.id.tv_tap_anywhere)
    }


    /**
     * Null entries are dropped here, so every position used by the adapter indexes this filtered
     * list and not the list that was passed in.
     */
    private val actions: List<Flow.Action>? = actions?.filterNotNull()
    private var clickable: Boolean = false
    /**
     * While this stays null, bound buttons keep whatever state they already have; true maps to
     * ACTIVE and false to INACTIVE.
     */
    private var selectedState: Boolean? = null
    var recyclerView: RecyclerView? = null
        private set
    var navigationCallback: NavigationCallback? = null
    var isSkipButtonVisible: Boolean? = null

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        // The list can only be null when getItemCount returns 0, and then no row is ever bound.
        val action = actions!![position]

        if (action.isTapToNavigate) {
            val textView = (holder as ActionTapViewHolder).tapText
            textView.setText(textView.context.getResources().getString(R.string.action_button_tap_help_text))
            textView.visibility = if (tapVisible) View.VISIBLE else View.GONE

            // In read-only mode no click listener is attached to the tap hint, so the hint is
            // shown but does nothing.
            if (!readOnly) {
                textView.setOnClickListener {
                    actionListener?.onActionEvent(ActionEvent(action.next, action.isMarkCompletion, action.taskEventType))
                }
            }
        } else {
            (holder as ActionButtonViewHolder).let {
                val selectedState = this.selectedState

                val button = it.button
                if (selectedState != null) {
                    val state = if (selectedState) {
                        RoundedIconButton.ButtonState.ACTIVE
                    } else {
                        RoundedIconButton.ButtonState.INACTIVE
                    }
                    button.setButtonState(state)
                }

                val value = action.label

                button.setButtonLabel(value)
                button.setOnClickListener {
                    actionListener?.onActionEvent(ActionEvent(action.next, action.isMarkCompletion, action.taskEventType))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // View type 1 gets the button layout, and every other value gets the tap-hint layout.
        return if (viewType == 1) {
            val view = inflater.inflate(com.lorberia.thrive.R.layout.item_content_action, parent, false)
            ActionButtonViewHolder(view)
        } else {
            val view = inflater.inflate(com.lorberia.thrive.R.layout.item_content_action_tap, parent, false)
            ActionTapViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return actions?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // For example, an action with isTapToNavigate true gets type 2 and a tap-hint row.
        return actions!![position].isTapToNavigate.let { isTap ->
            if (isTap)
                2
            else
                1
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    fun findLastActionButton(): RoundedIconButton? {
        // The list is walked from the end toward the start. After previous() returns an element,
        // nextIndex() is that element's own index. For the actions [button, button, tap], the tap
        // at index 2 is skipped and the button at index 1 gives the index 1.
        val optionalItemIndex = actions?.listIterator(actions.size)
            ?.let { iterator ->
                var index = -1
                while (iterator.hasPrevious()) {
                    if (!iterator.previous().isTapToNavigate) {
                        index = iterator.nextIndex()
                        break
                    }
                }
                index
            }

        // An index of -1 means the list holds only tap actions; a null index means there are no
        // actions.
        if (optionalItemIndex != null && optionalItemIndex != -1) {
            Timber.d("Position $optionalItemIndex")
            try {
                // The index is used as a child index among the RecyclerView's currently attached
                // child views. The result is null when no such child exists or the RecyclerView is
                // detached.
                recyclerView?.getChildAt(optionalItemIndex)?.let { view ->
                    return view.findViewById(R.id.action_button)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return null
    }

}
