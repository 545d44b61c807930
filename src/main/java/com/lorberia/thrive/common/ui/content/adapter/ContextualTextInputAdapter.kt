/*
 * Shows a list of titled text inputs and tracks whether every required one is filled. Titles,
 * hints and prefilled answers pass through substitute with the StateStore. Each keystroke goes
 * through the holder's TextWatcher, which records the text by position and updates the set of
 * filled required inputs; for required inputs with non-blank text it also writes the text into the
 * StateStore under "keyPrefix.id". allValidData reports when all required inputs are filled.
 * collectAnswers and validateRequiredFields read back the typed values and mark empty required
 * fields with their error text.
 */
package com.lorberia.thrive.common.ui.content.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.common.ui.content.state.StateStore
import com.lorberia.thrive.common.ui.content.state.substitute
import com.lorberia.thrive.databinding.ContextualTextLayoutBinding
import com.lorberia.thrive.models.content.Flow
import java.util.LinkedList

class ContextualTextInputAdapter(
    private val keyPrefix: String?,
    val inputTexts: List<Flow.ContextualText>,
    private val stateStore: StateStore?
) : RecyclerView.Adapter<ContextualTextInputAdapter.ContextualTextViewHolder>() {

    class ContextualTextViewHolder(val binding: ContextualTextLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        var textWatcher: TextWatcher? = null
    }

    /**
     * Counts only the inputs that are not optional, so allValid compares against required inputs
     * alone.
     */
    private val requiredCount = inputTexts.count { !it.isOptional }
    /**
     * Holds the required inputs whose current text is not blank; when its size equals
     * requiredCount, every required input is filled.
     */
    private val validInputs = mutableSetOf<Flow.ContextualText>()
    /**
     * Keyed by adapter position. It keeps the latest text of every input, including optional and
     * blank ones.
     */
    private val inputValues = mutableMapOf<Int, String>()

    /**
     * It starts true only when requiredCount is 0, for example when every input is optional,
     * because validInputs starts empty.
     */
    private val allValid = MutableLiveData<Boolean>(requiredCount == validInputs.size)
    val allValidData: MutableLiveData<Boolean> = allValid
    private var recyclerView: RecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContextualTextViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ContextualTextLayoutBinding.inflate(inflater, parent, false)
        return ContextualTextViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ContextualTextViewHolder, position: Int) {
        val contextualText = inputTexts[position]
        with(holder.binding) {
            contextualTextTitle.text = substitute(stateStore, contextualText.title)
            contextualTextInput.hint = substitute(stateStore, contextualText.inputHint)
            // The previous watcher is removed before a new one is added, so a recycled holder does
            // not keep updating the position it was bound to before.
            holder.textWatcher?.let { contextualTextInput.removeTextChangedListener(it) }
            holder.textWatcher = object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // The text changed, so forget any error text
                    holder.binding.contextualTextInputLayout.error = null
                    // The text is recorded before the optional check, so collectAnswers also sees
                    // what was typed into optional inputs.
                    inputValues[position] = text?.toString() ?: ""

                    if (contextualText.isOptional) {
                        return
                    }

                    if (text.isNullOrBlank()) {
                        validInputs.remove(contextualText)
                    } else {
                        validInputs.add(contextualText)
                        // Clearing the text removes the input from validInputs, but the value
                        // already written to the StateStore stays there.
                        stateStore?.put("$keyPrefix.${contextualText.id}", text.toString())
                    }

                    val valid = validInputs.size == requiredCount
                    // The LiveData is set only when the result changes, so observers are not told
                    // again about the same value.
                    if (allValid.value != valid) {
                        allValid.value = valid
                    }
                }

                override fun afterTextChanged(text: Editable?) = Unit
            }
            contextualTextInput.addTextChangedListener(holder.textWatcher)
            // The prefilled answer is set after the watcher is added, so it runs through
            // onTextChanged, and a non-blank prefilled required answer counts as valid straight
            // away.
            contextualTextInput.setText(substitute(stateStore, contextualText.answer))
        }
    }

    override fun getItemCount(): Int {
        return inputTexts.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Returns the current text of each input in index order.
     */
    fun collectAnswers(): LinkedList<String> {
        val responses = LinkedList<String>()

        for (index in 0 until itemCount) {
            // For each position the method uses the typed value if there is one, then the
            // substituted prefilled answer, then an empty string.
            responses.add(inputValues[index] ?: substitute(stateStore, inputTexts[index].answer)?.toString() ?: "")
        }

        return responses
    }

    fun validateRequiredFields() {
        if (recyclerView == null) {
            return
        }
        for (index in 0 until itemCount) {
            val currentItem = inputTexts[index]
            if (!currentItem.isOptional) {
                (recyclerView?.findViewHolderForAdapterPosition(index) as? ContextualTextViewHolder)?.apply {
                    if (binding.contextualTextInput.text.isNullOrBlank()) {
                        binding.contextualTextInputLayout.error = currentItem.errorText
                    }
                }
            }
        }
    }
}
