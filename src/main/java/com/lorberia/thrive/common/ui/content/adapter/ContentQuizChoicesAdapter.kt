/*
 * Lists quiz choices as tappable rows, each showing the choice's label and, when the choice names
 * one, an icon. A tap on a row hands that Flow.Choice to the quiz callback. The label is aligned
 * to the start or centred according to the choice's contentTextAlignment.
 */
package com.lorberia.thrive.common.ui.content.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.fragment.ContentQuizFragment
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.content.Flow

class ContentQuizChoicesAdapter(
    private val context: Context,
    private val choices: List<Flow.Choice>?,
    private val callback: ContentQuizFragment.QuizCallback
) : RecyclerView.Adapter<ContentQuizChoicesAdapter.ViewHolder>() {

    inner class ViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        internal val choiceContainer: ConstraintLayout = view.findViewById(R.id.btn_choice)
        internal val label: TextView = view.findViewById(R.id.button_label)
        internal val icon: ImageView = view.findViewById(R.id.button_icon)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // choices is only null when getItemCount returns 0, and then no row is bound.
        val choice = choices!![position]
        var text = choice.label

        holder.label.setText(text)

        // The icon name is turned into a drawable by Utils.getDrawableByName. A choice without an
        // icon leaves the image view as the layout sets it.
        choice.icon?.let { icon ->
            holder.icon.run {
                visibility = View.VISIBLE
                setImageDrawable(Utils.getDrawableByName(this@ContentQuizChoicesAdapter.context, icon))
            }
        }

        holder.choiceContainer.setOnClickListener { callback.onChoiceSelected(choice) }

        holder.label.run {
            // Only the exact value "START" gives start-aligned text with spacing_nano padding on
            // the end side. Any other value, including null, centres the label.
            if (choice.contentTextAlignment == "START") {
                gravity = Gravity.START
                setPadding(
                    0,
                    0,
                    this@ContentQuizChoicesAdapter.context.resources.getDimensionPixelSize(R.dimen.spacing_nano),
                    0
                )
            } else {
                gravity = Gravity.CENTER
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_choice, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return choices?.size ?: 0
    }
}
