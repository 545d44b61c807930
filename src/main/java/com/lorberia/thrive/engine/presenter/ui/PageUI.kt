/*
 * Runs one feedback page: it keeps the ordered questions the user can currently see, and the
 * answer recorded for each, and feeds them to a PageAdapter built in createView. The adapter
 * reports input through the PageListener methods. onChoiceChanged records the answer and asks
 * findNextQuestion to trim later questions and choose the next one from the template's jumps or
 * order. It then toggles the continue button against its placeholder and informs the host through
 * PageUICallback. The constructor seeds the first valid question, plus its follow-up if an answer
 * is preselected. callback must be set before input arrives, and createView must run before the
 * first valid question is answered.
 */
package com.lorberia.thrive.engine.presenter.ui

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.engine.domain.model.Choice
import com.lorberia.thrive.engine.domain.model.InteractionTemplate
import com.lorberia.thrive.engine.domain.model.Question
import com.lorberia.thrive.engine.presenter.feedback.InAppFeedbackMultiselectOptionsFragment
import com.lorberia.thrive.helpers.AnalyticsManager

class PageUI(
    val interactionTemplate: InteractionTemplate,
    val continueButton: RoundedIconButton?,
    val placeholderView: TextView?
) : PageAdapter.PageListener {
    /**
     * Handler() binds to the looper of the thread that constructs PageUI; adapter refreshes are
     * posted through it so they run after the current change returns.
     */
    val handler = Handler()
    /**
     * Written only for a selected choice whose label mentions "More silence" or "Less silence";
     * both keys are set together, each true only if the label contains its own phrase.
     */
    val silenceOptions = HashMap<String, Boolean>()
    /**
     * Questions in display order: findNextQuestion cuts this list after the answered question and
     * onChoiceChanged appends the next one.
     */
    val visibleQuestions = ArrayList<Question>()
    /**
     * Insertion order matters: analytics reports the first entry's label as the smiley selection,
     * and onTextChanged replays the last entry.
     */
    val selectedChoices = LinkedHashMap<Question, Choice>()
    val changeSignal = MutableLiveData<Boolean>()
    /**
     * The same LiveData instance as changeSignal, which is only ever posted true, after each
     * recorded answer.
     */
    val changeSignalView = changeSignal
    var adapter: PageAdapter? = null
    /**
     * Set by every onChoiceChanged and read back as isAnswerValid.
     */
    var jumpMatched = false
    var callback: PageUICallback? = null

    enum class Dynamic {
        LOCATION;

        private val value: String = "location"
    }

    init {
        // Continue starts hidden with the placeholder shown, until an answer allows it.
        setContinueVisible(false)

        if (interactionTemplate.questions.isNotEmpty()) {
            // Only valid questions compete for the first slot; later questions come from
            // findNextQuestion, which walks the unfiltered list.
            val questions = interactionTemplate.questions.filter { it.isValid() }
            if (questions.isNotEmpty()) {
                val question = questions[0]
                visibleQuestions.add(question)

                val choices = question.choices
                // A preselected answer is honoured only when there is a second valid question to
                // lead to.
                if (choices != null && questions.size > 1) {
                    val first = choices.firstOrNull { it.selected }

                    first?.let {
                        selectedChoices[question] = it
                        changeSignal.postValue(true)

                        val next = findNextQuestion(question, it)
                        next?.let { nextQuestion ->
                            visibleQuestions.add(nextQuestion)
                        }
                    }
                }
            }
        }
    }

    /**
     * The continue button and placeholder always take opposite visibility; either may be null and
     * is then skipped.
     */
    fun setContinueVisible(visible: Boolean) {
        if (visible) {
            continueButton?.visibility = View.VISIBLE
            placeholderView?.visibility = View.GONE
        } else {
            continueButton?.visibility = View.GONE
            placeholderView?.visibility = View.VISIBLE
        }
    }

    /**
     * jumpMatched is true only when the template's first "contains" jump has a choiceId found,
     * ignoring case, in this choice's label; with no such jump or a null label it is false.
     */
    override fun onChoiceChanged(question: Question, choice: Choice, postUpdate: Boolean) {
        // Only the first "contains" jump decides the match
        jumpMatched = interactionTemplate.jumps?.firstOrNull { jump ->
            jump.operation.equals("contains", true)
        }?.let { jump ->
            choice.label?.contains(jump.choiceId, true) == true
        } ?: false

        choice.apply {
            label.let {
                // Any choice without an image triggers onNoImage, before the answer is recorded.
                if (image.isNullOrEmpty()) {
                    callback?.onNoImage()
                }
            }
        }

        selectedChoices[question] = choice
        changeSignal.postValue(true)

        // "A lot!" is recorded and signalled but stops here, with no next question, continue
        // change, refresh or analytics; callback must be non-null or this throws. Past this point
        // a null label also throws.
        if (choice.label == "A lot!") {
            requireNotNull(callback).onAlotSelected()
            return
        } else {
            // More/Less silence input
            requireNotNull(choice.label).let {
                if (it.contains("More silence") || it.contains("Less silence")) {
                    // Flags change only for a selected choice; a label containing both phrases
                    // sets both to true.
                    if (choice.selected) {
                        silenceOptions["More silence"] = it.contains("More silence")
                        silenceOptions["Less silence"] = it.contains("Less silence")
                    }
                }
            }
        }
        // Runs before the first-question check, so later visible questions and their answers are
        // already trimmed.
        val next = findNextQuestion(question, choice)
        if (interactionTemplate.questions.filter { it.isValid() }.isNotEmpty()) {
            // Answering the first valid question removes it from view and passes the adapter to
            // the multiselect fragment through the host; adapter is set only in createView, so
            // this throws if that has not run.
            if (question == interactionTemplate.questions.filter { it.isValid() }[0]) {
                visibleQuestions.remove(question)
                requireNotNull(callback).showFragment(InAppFeedbackMultiselectOptionsFragment(requireNotNull(adapter)))
            }
        }

        next?.let {
            // Continue shows only if the next question is optional and the answered question has a
            // selected choice; a required next question keeps it hidden whatever was picked.
            setContinueVisible(!it.required && question.choices?.any { o -> o.selected } == true)
            // Matching ignores id case, so jumping to a question that is still visible does not
            // add it twice.
            if (visibleQuestions.none { o ->
                    o.id.equals(
                        it.id,
                        true
                    )
                }) {
                visibleQuestions.add(
                    it
                )
            }
        } ?: run {
            // With no next question the page has reached its end, and continue is shown regardless
            // of selection.
            setContinueVisible(
                true
            )
        }

        if (postUpdate) {
            // Posted, so the refresh runs on the handler's looper after this call returns.
            handler.post { adapter?.notifyDataSetChanged() }
        }

        // smileySelected is the oldest recorded answer; the map cannot be empty here because this
        // call just added one. A null question text or label throws.
        val sessionEventMap = hashMapOf<String, String?>(
            "smileySelected" to (selectedChoices.values.first().label ?: ""),
            "feedbackQuestionText" to requireNotNull(question.question),
            "feedbackOptionSelected" to requireNotNull(choice.label)
        )

        if (interactionTemplate.eventType == "meditation") {
            AnalyticsManager.trackEvent(
                "uC_meditationFeedbackPopUp_feedbackOptionSelected",
                sessionEventMap
            )
        }

        // Article events carry the same fields plus the template title; other event types send
        // nothing.
        if (interactionTemplate.eventType == "article") {
            sessionEventMap["articleTitle"] = interactionTemplate.title
            AnalyticsManager.trackEvent(
                "uC_articleFeedbackPopUp_feedbackOptionSelected",
                sessionEventMap
            )
        }
    }

    /**
     * Records a fixed "5 Star" answer under a new "Ratings" question and tells the host; no next
     * question is computed.
     */
    override fun onNextPressed() {
        val question = Question("", "Ratings")
        val choice = Choice("", "5 Star")
        selectedChoices[question] = choice
        changeSignal.postValue(true)
        callback?.onRatingsReady()
    }

    /**
     * Empty text withdraws this question's answer and replays the newest remaining answer without
     * a refresh, so jumps, continue state and analytics follow it; with none left nothing more
     * happens. Non-empty text becomes an unselected Choice labelled with the text.
     */
    override fun onTextChanged(question: Question, text: String) {
        if (TextUtils.isEmpty(text)) {
            if (selectedChoices.containsKey(question)) {
                selectedChoices.remove(question)
            }
            selectedChoices.keys.lastOrNull()?.let { onChoiceChanged(it, requireNotNull(selectedChoices[it]), false) }
        } else {
            onChoiceChanged(question, Choice("", text, "", false), false)
        }
    }

    override val isAnswerValid: Boolean
        get() = jumpMatched

    override val uiCallback: PageUICallback?
        get() = callback

    /**
     * First drops every visible question after the answered one, with its answer: visible [A, B,
     * C] answering B removes C. The first jump whose questionId matches applies when, for "is",
     * the choice id equals its choiceId, or for "is_not", differs.
     */
    fun findNextQuestion(question: Question, choice: Choice): Question? {
        var match = false
        val iter = visibleQuestions.iterator()

        while (iter.hasNext()) {
            val next = iter.next()
            if (match) {
                selectedChoices.remove(next)
                iter.remove()
            }

            if (!match) {
                match = next.id.equals(question.id, true)
            }
        }

        val list = interactionTemplate.questions
        val jump = interactionTemplate.jumps?.firstOrNull { candidate ->
            if (candidate.questionId.equals(question.id, true)) {
                when {
                    candidate.operation.equals("is", true) -> run there@{
                        choice.id.equals(candidate.choiceId, true)
                    }
                    candidate.operation.equals("is_not", true) -> run there@{
                        !choice.id.equals(candidate.choiceId, true)
                    }
                    else -> false
                }
            } else false
        }
        val next = jump?.jumpTo
        // Without a jump target, the next is the question after the answered one in the full
        // template list, or null if it is last or absent; with a target, the first question with
        // that id, or null.
        return if (next.isNullOrEmpty()) {
            for (i in list.indices) {
                if (list[i].id.equals(question.id, true)) {
                    if (i < list.size - 1) {
                        val q = list[i + 1]
                        clearSelections(q)
                        return q
                    } else break
                }
            }
            null
        } else {
            // Try to use custom jump
            for (q in list) {
                if (q.id.equals(next, true)) {
                    clearSelections(q)
                    return q
                }
            }
            null
        }
    }

    /**
     * Unselects the template's own Choice objects, so a returned question never arrives
     * preselected; null choices are left alone.
     */
    fun clearSelections(question: Question) {
        question.choices?.forEach { c -> c.selected = false }
    }

    /**
     * Returns null when nothing is visible. Otherwise builds a full-size vertical layout with a
     * one-column RecyclerView and stores a new PageAdapter, replacing any earlier one; later
     * refreshes and the fragment hand-off use the newest.
     */
    fun createView(context: Context): LinearLayout? {
        val inflater = LayoutInflater.from(context)
        val list = visibleQuestions
        if (list.isNotEmpty()) {
            val masterLayout = LinearLayout(context)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            masterLayout.gravity = Gravity.CENTER
            masterLayout.layoutParams = layoutParams
            masterLayout.orientation = LinearLayout.VERTICAL

            val layoutManager = GridLayoutManager(masterLayout.context, 1)

            val spacing = masterLayout.context.resources.getDimension(R.dimen.spacing)

            adapter = PageAdapter(this)

            val recyclerView = RecyclerView(masterLayout.context, null)
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            recyclerView.layoutManager = layoutManager
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.addItemDecoration(AdapterSpaceDecoration(spacing.toInt()))
            (recyclerView.layoutManager as GridLayoutManager?)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Every item takes the grid's only column.
                override fun getSpanSize(position: Int): Int {
                    val adapter = recyclerView.adapter
                    adapter?.getItemViewType(position)
                    return 1
                }
            }
            recyclerView.adapter = adapter
            requireNotNull(adapter).apply {
                if (list.isNotEmpty()) {
                    items = list
                    notifyDataSetChanged()
                }
            }

            masterLayout.addView(recyclerView, layoutParams)

            return masterLayout
        }
        return null
    }

    /**
     * Replaces $key tokens in question texts in place. Each space-separated token containing $
     * loses its first character to form the key: "Trip to $city" with city mapped to "Rome"
     * becomes "Trip to Rome". A token like "$city," looks up "city," and stays unchanged if that
     * key is absent.
     */
    fun fillPlaceholders(data: HashMap<String, String>) {
        // Fill question placeholders
        interactionTemplate.questions.forEach {
            if (!it.question.isNullOrEmpty()) {
                if (requireNotNull(it.question).contains("$")) {
                    for (s in requireNotNull(it.question).split(" ")) {
                        if (s.contains("$")) {
                            val key = s.substring(1)
                            if (data.containsKey(key)) {
                                it.question = requireNotNull(it.question).replace(s, requireNotNull(data[key]), true)
                            }
                        }
                    }
                }
            }
        }
    }

    inner class SmoothScrollSpeed protected constructor() : LinearSmoothScroller(null) {
        /**
         * Because the box passed to calculateDtToFit is exactly as tall as the view, every snap
         * preference yields paddingTop minus the view's decorated top; a view at 300 with padding
         * 20 moves by -280.
         */
        override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
            val lm: RecyclerView.LayoutManager? = layoutManager
            // Zero when the scroller has no layout manager.
            if (lm == null) {
                return 0
            }
            val params = view.layoutParams as RecyclerView.LayoutParams
            val top = (view.top - lm.getTopDecorationHeight(view)
                    - params.topMargin)
            val bottom = (view.bottom + lm.getBottomDecorationHeight(view)
                    + params.bottomMargin)
            val paddingTop = lm.paddingTop
            val viewSize = bottom - top
            return calculateDtToFit(top, bottom, paddingTop,
                viewSize + paddingTop, snapPreference)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            val speed = 0.0f
            return speed / displayMetrics.densityDpi
        }
    }

    /**
     * Implemented by the host; the page calls it to show the multiselect fragment and to report "A
     * lot!", image-less choices and ready ratings.
     */
    interface PageUICallback {
        fun showFragment(fragment: Fragment)
        fun onFinish()
        fun onAlotSelected()
        fun onNoImage()
        fun onRatingsReady()
    }
}
