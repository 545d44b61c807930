/*
 * A bottom-anchored dialog shows a list of recommendation strings from its arguments, narrows it
 * as the user types, and offers the typed text as a new entry when nothing matches. onCreate fills
 * the lists, and onCreateView then builds the adapter over the filtered list, which the text
 * watcher refills in place. A tap either way is sent to the parent fragment along with this
 * fragment's tag, and then the dialog closes. The parent also gets dismiss events if it implements
 * the dismiss listener.
 */
package com.lorberia.thrive.screens.ritualsetup.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.R
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.ritualsetup.RecommendationAdapter

class DialogRecommendationList : DialogFragment(), RecommendationAdapter.OnClickListener {

    private var adapter: RecommendationAdapter? = null
    private var tagLabel: TextView? = null
    private var inputField: EditText? = null
    private val storedRecommendations = ArrayList<String>()
    /**
     * The adapter holds this exact instance, so after onCreateView it may only be cleared and
     * refilled, never reassigned, or the adapter would show stale data.
     */
    private var filteredRecommendations = ArrayList<String>()
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var clickListener: OnClickListener? = null

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {

                // Styling runs on every start: the dialog is pinned to the bottom, spans the full
                // width, and gets a transparent window so the layout's own background shows.
                window.setGravity(Gravity.BOTTOM)

                isCancelable = true

                window.attributes.windowAnimations = R.style.DialogAnimationFade
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tag given when the dialog is shown serves both as the heading and as the key passed
        // back with each choice.
        tagLabel?.text = if (Utils.isNullOrEmptyString(tag)) "Set Tag" else tag.toString()

        // Returning false lets the editor action keep its default handling.
        inputField?.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener false
        }

        // Create filter
        inputField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text = s.toString()
                filteredRecommendations.clear()
                if (TextUtils.isEmpty(text)) {
                    // Reset data
                    filteredRecommendations.addAll(storedRecommendations)

                } else {
                    // Filter
                    for (recommendation in storedRecommendations) {
                        // The trim drops leading and trailing characters up to space, and matching
                        // ignores case. For example, " yoga" matches "Morning Yoga".
                        if (recommendation.contains(text.trim { it <= ' ' }, true)) filteredRecommendations.add(recommendation)
                    }
                }

                // Set option to add new value
                if (filteredRecommendations.isEmpty() && !TextUtils.isEmpty(text)) {
                    // With non-empty text and no match, the list holds one element, the untrimmed
                    // typed text, shown with view type 2. Empty text restores every stored entry
                    // under type 1.
                    adapter?.viewType = 2
                    filteredRecommendations.add(text)

                } else {
                    adapter?.viewType = 1
                }
                adapter?.notifyDataSetChanged()
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onItemAction(newRecommendation: String) {
        // On a null tag, toString yields the text "null".
        clickListener?.onNewRecommendationChosen(newRecommendation, tag.toString())
        dismiss()
    }

    override fun onItemClick(recommendation: String) {
        clickListener?.onRecommendationChosen(recommendation, tag.toString())
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // The title feature must be requested before content is set, which is why it happens here,
        // before the fragment attaches its view.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // The argument list is copied, so filtering never changes the caller's bundle, and the
            // filtered list starts as a full copy.
            storedRecommendations.addAll(getStringArrayList("recommend_list") as MutableList<String>)
            filteredRecommendations = ArrayList(storedRecommendations)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_recommendation_list, container, false)
        tagLabel = view.findViewById(R.id.tagLabel)
        val recyclerList = view.findViewById<RecyclerView>(R.id.itemRecyclerView)
        inputField = view.findViewById(R.id.inputField)
        adapter = RecommendationAdapter(filteredRecommendations, this)
        recyclerList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerList.adapter = adapter
        adapter?.notifyDataSetChanged()
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A null parent casts to a null listener. A parent lacking the interface throws here,
            // the catch leaves the listener null, and choices are then not reported.
            clickListener = parentFragment as OnClickListener?
        } catch (ex: ClassCastException) {
            // Do Nothing
        }
        try {
            dismissListener = parentFragment as DialogInterface.OnDismissListener?
        } catch (ex: ClassCastException) {
            // Do Nothing
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing both listeners drops the references to the parent once detached.
        clickListener = null
        dismissListener = null
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // The parent hears about the dismissal only after the base class has handled it.
        dismissListener?.onDismiss(dialogInterface)
    }

    interface OnClickListener {
        fun onRecommendationChosen(recommendation: String?, tag: String?)
        fun onNewRecommendationChosen(recommendation: String?, tag: String?)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
