/*
 * Builds a list of text inputs for one questionnaire step and links it to a separate actions
 * adapter. setupContextualTextLayout must run first. It stores the items and the result JSON,
 * creates the input adapter and a RecyclerView, and, when any item is required, watches the
 * adapter's validity to switch the next button. As the actions adapter's navigation callback, the
 * view either asks for validation or collects the answers into the result object under
 * "contextualTextResponse".
 */
package com.lorberia.thrive.common.ui.view

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.common.ui.content.adapter.ContentActionsAdapter
import com.lorberia.thrive.common.ui.content.adapter.ContextualTextInputAdapter
import com.lorberia.thrive.common.ui.content.state.StateStore
import com.lorberia.thrive.models.content.Flow.ContextualText
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

class ContextualTextInputView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0), ContentActionsAdapter.NavigationCallback {

  private var recyclerView: RecyclerView? = null
  /**
   * Assigned only in setupContextualTextLayout, so onButtonSelected or
   * collectContextualTextResponses called before setup throws
   * UninitializedPropertyAccessException.
   */
  lateinit var inputTextAdapter: ContextualTextInputAdapter
    private set
  private var contextualTextList: List<ContextualText>? = null
  private var result: JSONObject? = null

  fun setupContextualTextLayout(
    questionnaireId: String,
    contextualTextList: List<ContextualText>,
    nextButtonFunction: () -> RoundedIconButton?,
    result: JSONObject,
    actionsAdapter: ContentActionsAdapter? = null,
    stateStore: StateStore? = context.findKeyStateStore()
  ) {

    this.contextualTextList = contextualTextList
    this.result = result

    inputTextAdapter = ContextualTextInputAdapter(questionnaireId, contextualTextList, stateStore)
    recyclerView = RecyclerView(context).apply {
      layoutManager = LinearLayoutManager(context)
      adapter = inputTextAdapter
      overScrollMode = View.OVER_SCROLL_NEVER
      layoutParams = this@ContextualTextInputView.layoutParams.apply {
        width = LayoutParams.MATCH_PARENT
        height = LayoutParams.WRAP_CONTENT
      }
    }

    // Validity is observed only when at least one item is required. With items [optional,
    // required] the button follows allValidData. With an empty or all-optional list the button
    // state is left alone.
    if (this.contextualTextList?.any { !it.isOptional } == true) {
      // The non-null assertion throws unless this view already sits in a tree with a lifecycle
      // owner, so setup must be called after the view is attached.
      inputTextAdapter.allValidData.observe(findViewTreeLifecycleOwner()!!) { enabled ->
        Timber.d("Observed state: $enabled")
        val setButtonState: () -> Unit = {
          nextButtonFunction()?.let {
            it.setButtonState(if (enabled) RoundedIconButton.ButtonState.ACTIVE else RoundedIconButton.ButtonState.INACTIVE
            )
          }
        }

        // The button may not exist yet; apply the state once the actions view runs its queue
        if (nextButtonFunction() == null && actionsAdapter != null) {
          // If the actions adapter has no RecyclerView, the safe call posts nothing and the state
          // is dropped.
          actionsAdapter.recyclerView?.post(setButtonState)
        } else {
          setButtonState()
        }
      }
    }

    if (actionsAdapter != null) {
      setupActionsAdapter(actionsAdapter)
    }
    addView(recyclerView)
    visibility = View.VISIBLE
  }

  private fun setupActionsAdapter(actionsAdapter: ContentActionsAdapter) {
    actionsAdapter.navigationCallback = this
    // Uses the same rule as the observer: the skip button shows only when every item is optional,
    // and an empty list counts as all optional.
    actionsAdapter.isSkipButtonVisible = contextualTextList?.all { it.isOptional }
  }

  override fun onButtonSelected(button: RoundedIconButton) {
    when (button.buttonState) {
      RoundedIconButton.ButtonState.INACTIVE -> {
        // An inactive button means required fields are still invalid, so tapping it only triggers
        // validation and nothing is collected.
        inputTextAdapter.validateRequiredFields()
      }
      else -> collectContextualTextResponses()
    }
  }

  fun collectContextualTextResponses() {
    val answersList = inputTextAdapter.collectAnswers()

    // Answers are paired by position, and an input with no answer at its index maps to null. Equal
    // ContextualText keys collapse in toMap, and the last one wins.
    val questionAnswerList = inputTextAdapter.inputTexts.mapIndexed { index, question ->
      Pair(question, answersList.getOrNull(index))
    }.toMap()

    setContextualTextResponse(questionAnswerList)
  }

  private fun setContextualTextResponse(questionnaire: Map<ContextualText, String?>) {

    try {
      val mainObject = JSONArray()
      questionnaire.forEach {
        val jsonObject = JSONObject()
        // A null title becomes the key "null". With a null value, Android's JSONObject.put removes
        // the key, which leaves an empty object in the array.
        jsonObject.put("${it.key.title}", it.value)
        mainObject.put(jsonObject)
      }
      // Replaces any earlier response stored under this key, so collecting twice keeps only the
      // latest answers.
      result?.put("contextualTextResponse", mainObject)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    Timber.d("resultJson:\n%s", "${result?.get("contextualTextResponse")}")
  }

  /**
   * Walks the ContextWrapper chain through baseContext until a context implements StateStore. It
   * returns null once it reaches a context that is not a wrapper.
   */
  private fun Context.findKeyStateStore(): StateStore? {
    var i = this
    while (i is ContextWrapper) {
      if (i is StateStore) return i
      i = i.baseContext
    }
    return null
  }
}
