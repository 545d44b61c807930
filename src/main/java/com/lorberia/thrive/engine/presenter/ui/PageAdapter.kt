/*
 * Shows a list of questions as RecyclerView rows and picks a row holder from each question's type.
 * getItemViewType maps the question type to a ViewType and returns its ordinal. onCreateViewHolder
 * turns that ordinal back into the enum, inflates the matching layout and hands the holder the
 * adapter's listener. onBindViewHolder then passes the question at that position to the holder's
 * bind.
 */
package com.lorberia.thrive.engine.presenter.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorberia.thrive.R
import com.lorberia.thrive.engine.domain.model.Choice
import com.lorberia.thrive.engine.domain.model.Question
import com.lorberia.thrive.engine.presenter.holder.EditTextViewHolder
import com.lorberia.thrive.engine.presenter.holder.MultiSelectChipViewHolder
import com.lorberia.thrive.engine.presenter.holder.PageViewHolder
import com.lorberia.thrive.engine.presenter.holder.SingleOptionHolder
import com.lorberia.thrive.engine.presenter.holder.SmileyHolder

class PageAdapter(private val mListener: PageListener) : RecyclerView.Adapter<PageViewHolder>() {

    /**
     * Assigning a new list triggers no adapter notification here, so the caller must notify the
     * adapter itself.
     */
    internal var items: List<Question> = ArrayList()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PageViewHolder {
        // viewType is an ordinal from getItemViewType, so indexing values() recovers the enum; a
        // number outside that range would throw.
        val holder = when (ViewType.values()[viewType]) {
            ViewType.UI_TYPE_EDIT_TEXT -> {
                val v = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_page_edit_text, viewGroup, false)
                EditTextViewHolder(v)
            }
            ViewType.UI_TYPE_SMILEY -> {
                val v = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_page_smiley, viewGroup, false)
                SmileyHolder(v)
            }
            ViewType.UI_TYPE_CHIPS -> {
                val v = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_page_chips, viewGroup, false)
                MultiSelectChipViewHolder(v)
            }
            ViewType.UI_TYPE_SINGLE_OPTION -> {
                val v = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_page_single_option, viewGroup, false)
                SingleOptionHolder(v)
            }
            else -> {
                // Placeholder row for unsupported types; it gets no listener
                val view = TextView(viewGroup.context).apply {
                    gravity = Gravity.CENTER
                    setPadding(10, 10, 10, 10)
                    text = "Invalid UI Type"
                }
                // Returning here skips the listener assignment, so this holder's mListener must
                // never be read; its bind ignores the question.
                return object : PageViewHolder(view) {
                    override fun bind(question: Question) {
                    }
                }
            }
        }
        // Each real holder gets the same listener instance, assigned after construction and before
        // RecyclerView first binds it.
        holder.mListener = mListener
        return holder
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // Out-of-range positions are skipped, so a reused holder keeps showing whatever it last
        // bound.
        if ((items.isNotEmpty()) && (position < items.size)) {
            holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return (if ((items.isNotEmpty()) && (position < items.size)) {
            // The question type picks the row type; a value fromValue does not map falls to the
            // placeholder row.
            ViewType.fromValue(items[position].questionType)
        } else {
            // Positions past the end of items become the placeholder row.
            ViewType.UI_TYPE_UNKNOWN
        }).ordinal
    }

    /**
     * Holders use this to report choice changes, with a postUpdate flag, text edits and the next
     * action; uiCallback and isAnswerValid may be null.
     */
    interface PageListener {
        val uiCallback: PageUI.PageUICallback?
        fun onChoiceChanged(question: Question, choice: Choice, postUpdate: Boolean)
        fun onTextChanged(question: Question, text: String)
        fun onNextPressed()
        val isAnswerValid: Boolean?
    }
}
