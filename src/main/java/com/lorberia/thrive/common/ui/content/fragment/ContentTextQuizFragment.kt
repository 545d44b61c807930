/*
 * Runs a quiz screen: an optional header, a question list driven by ContentQuizAdapter, a Next
 * button that stays disabled until an answer changes, and optional dropdown options and contextual
 * text inputs. The fragment is itself the adapter's listener. The adapter calls onInputViewCreated
 * to focus a field and open the keyboard, and onAnswerChanged to enable Next and save the answer
 * under the question id. Before the adapter is built, each answer is replaced in place with its
 * substitution from stateStore. On pause or on moving forward, the keyboard is hidden only if an
 * input took focus and the next screen does not keep the keyboard.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.adapter.ContentQuizAdapter
import com.lorberia.thrive.common.ui.content.state.substitute
import com.lorberia.thrive.common.ui.view.ContextualTextInputView
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.helpers.RewardHelper
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.usersetup.DropDownAdapter

class ContentTextQuizFragment : ContentBaseFragment(),
    ContentQuizAdapter.OnAnswerInputListener,
    ContentQuizAdapter.OnViewInitialised {

    /**
     * Disabled during setup and enabled by the first onAnswerChanged call.
     */
    private var actionButton: RoundedIconButton? = null
    private var headerText: TextView? = null
    private var flowData: Flow.TextQuizFlowData? = null
    private var questionsRecycler: RecyclerView? = null
    private var quizAdapter: ContentQuizAdapter? = null
    /**
     * Set true once an input view takes focus and never reset; it gates hideKeyboard in onPause
     * and navigateForward.
     */
    private var inputFocused = false
    private var containerLayout: LinearLayout? = null

    /**
     * The adapter calls this when it creates an answer field. The field takes focus and the soft
     * keyboard is toggled with SHOW_FORCED.
     */
    override fun onInputViewCreated(inputView: EditText) {
        inputView.requestFocus()
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        inputFocused = true
    }

    override fun getGestureViews(): List<View> {
            val list = ArrayList<View>()
            containerLayout?.let { layout ->
                list.add(layout)
            }
            return list
        }

    override fun hasNavigationGestures(): Boolean = flowData?.isTapToNavigate ?: false

    /**
     * Enables Next whatever the index. A bad index makes List.get throw. Rows with a null or blank
     * id are treated as headers and nothing is saved; other rows save the current answer with a
     * null third argument.
     */
    override fun onAnswerChanged(questionIndex: Int) {
        // Enable next button
        actionButton!!.isClickable = true
        actionButton!!.isEnabled = true

        flowData?.questions?.get(questionIndex)?.let { question ->

            val quizTaskEventId = question.id
            if (quizTaskEventId.isNullOrBlank()) {
                // Header has no ID
            } else {
                // Save quiz answer
                saveTaskState(requireNotNull(question.id), question.answer, null)
            }
        }
    }

    /**
     * Whether the next screen keeps the keyboard open.
     */
    private val isNextPageReady: Boolean
        get() {
            // Looks up the target screen by the action's next value in the activity's fragments.
            // The result is false when the activity is not a ContentFlowActivity, when there is no
            // action, or when nothing matches.
            val fragment = (activity as? ContentFlowActivity)
                ?.fragments
                ?.get(flowData?.action?.next)

            return (fragment != null && fragment.keepsKeyboard())
        }

    /**
     * navigable is a constant true, so this screen always reports that it keeps the keyboard.
     */
    override fun keepsKeyboard(): Boolean {
        return navigable
    }

    private val navigable: Boolean = true

    private fun hideKeyboard() {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // requireView throws if the view is already gone.
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // get flow data
        val bundle = requireArguments()
        // Uses the same key that newInstance writes.
        flowData = bundle.getParcelable(FLOW_DATA)

        return inflater.inflate(R.layout.fragment_text_quiz, container, false)
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?, keepsKeyboard: Boolean) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)
        actionButton = view.findViewById(R.id.button_next)
        headerText = view.findViewById(R.id.header_text)
        questionsRecycler = view.findViewById(R.id.recycler_questions)
        containerLayout = view.findViewById(R.id.view_container)

        // Header
        val data = flowData!!
        // Returns null when there is nothing to show, and the header is then hidden.
        val header: String? = substitute(stateStore, data.header)
        if (header != null) {
            headerText!!.visibility = View.VISIBLE
            headerText!!.text = header
        } else {
            headerText!!.visibility = View.GONE
        }

        // Replace each answer with substitution
        val questionMaps = flowData?.questions
        // Mutates the question objects held in flowData, so the adapter and saveTaskState see
        // substituted answers. This runs again on every view creation against the same objects.
        questionMaps?.forEach { question ->
            val substitution = substitute(stateStore, question.answer)
            question.answer = substitution
        }

        // setup adapter and recycler view
        val questions = data.questions
        // This fragment serves as both the answer listener and the view-initialised listener.
        quizAdapter = ContentQuizAdapter(questions, this, this)
        val recycler = questionsRecycler!!
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = quizAdapter
        recycler.isNestedScrollingEnabled = false

        // Button Next
        actionButton!!.setButtonLabel(data.action!!.label)
        actionButton!!.setOnClickListener { navigateForward() }
        // Next starts unusable until onAnswerChanged fires.
        actionButton!!.isClickable = false
        actionButton!!.isEnabled = false

        // Dropdown options
        flowData?.dropdown?.let { options ->
            val dropdownView: RecyclerView = view.findViewById(R.id.rv_dropdown)
            // The dropdown list is built only when the flow supplies options.
            val adapter = DropDownAdapter(requireContext(), options)
            dropdownView.layoutManager = LinearLayoutManager(requireContext())
            dropdownView.adapter = adapter
        }
        flowData?.contextualTextInputs?.let { contextualTextInputs ->
            val contextualInputRecycler =
                view.findViewById<ContextualTextInputView>(R.id.recycler_contextual_inputs)

            // The lambda returns the current button each time it is called. No adapter argument is
            // passed here, unlike the other screens. The safe call skips setup when the layout
            // lacks this view.
            contextualInputRecycler?.setupContextualTextLayout(
                RewardHelper.requireCurrentTask().id.toString(),
                contextualTextInputs,
                { actionButton },
                contentJson,
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Uses the same condition as navigateForward, so leaving the screen by any route closes a
        // keyboard this screen opened.
        if (inputFocused && !isNextPageReady) {
            hideKeyboard()
        }
    }

    override fun navigateForward() {
        if (inputFocused && !isNextPageReady) {
            hideKeyboard()
        }

        // Each !! throws if the flow data or its action is missing.
        actionEventListener?.onActionEvent(
            ActionEvent(
                flowData!!.action!!.next,
                flowData!!.action!!.isMarkCompletion,
                flowData!!.action!!.taskEventType
            )
        )
    }

    companion object {
        fun newInstance(data: Flow.TextQuizFlowData?): ContentTextQuizFragment =
            ContentTextQuizFragment().apply {
                // The data is stored under FLOW_DATA as given, including null.
                arguments = Bundle().apply { putParcelable(FLOW_DATA, data) }
            }

        private const val FLOW_DATA = "data"
    }
}
