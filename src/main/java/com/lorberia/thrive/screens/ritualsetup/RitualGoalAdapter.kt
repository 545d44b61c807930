/*
 * Shows goal items as cards, each with its text and an image looked up by name among the app's
 * drawables. Tapping a card that is not yet selected adds it to selectedItems, first clearing the
 * list when only one choice is allowed. The listener then gets a copy of the old selection with
 * the live list, followed by the tapped position. A bind that carries a payload writes that
 * payload's text into selectTv of a selected item.
 */
package com.lorberia.thrive.screens.ritualsetup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.lorberia.thrive.R
import com.lorberia.thrive.models.content.Flow

class RitualGoalAdapter(
    private val goalItems: ArrayList<Flow.GoalDropDownItems>,
    private val allowMultiple: Boolean,
    private val actionListener: ActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Membership is checked with contains, so it relies on the items' equality.
     */
    private val selectedItems = ArrayList<Flow.GoalDropDownItems>()
    private val itemsCopy = ArrayList<Flow.GoalDropDownItems>(goalItems)

    interface ActionListener {
        fun onSelectionChanged(previous: ArrayList<Flow.GoalDropDownItems>, current: ArrayList<Flow.GoalDropDownItems>)
        fun onGoalClicked(position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.goal_item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val goalTv: TextView = viewHolder.itemView.findViewById(R.id.goalTv)
        val selectTv: TextView = viewHolder.itemView.findViewById(R.id.selectTv)
        val cardView: CardView = viewHolder.itemView.findViewById(R.id.cardViewTv)
        val image: ImageView = viewHolder.itemView.findViewById(R.id.image)

        goalTv.text = goalItems[position].content
        // The image string must match a drawable resource name in this package.
        val drawableId =
            image.context.resources.getIdentifier(goalItems[position].image, "drawable", image.context.packageName)
        val imageDrawable = AppCompatResources.getDrawable(image.context, drawableId)
        image.setImageDrawable(imageDrawable)


        // Only items that are not selected yet react to clicks; the listener is set on every bind,
        // so a recycled view never keeps the one of the item it showed before.
        cardView.setOnClickListener {
            if (!selectedItems.contains(goalItems[position])) {
                // The snapshot is copied before any change, so previous and current differ.
                // Current is the adapter's own list, so later taps keep changing it.
                val previousSelected = ArrayList<Flow.GoalDropDownItems>(selectedItems)
                if (!allowMultiple) {
                    // With single choice, selecting B while [A] is selected reports previous [A]
                    // and current [B]; with multiple choice current becomes [A, B].
                    selectedItems.clear()
                }
                selectedItems.add(goalItems[position])
                actionListener.onSelectionChanged(previousSelected, selectedItems)
                actionListener.onGoalClicked(position)
                selectTv.text = goalTv.text.toString()

            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val viewHolder = holder as ViewHolder
        // The default payload bind calls the two-argument bind, so text, image and click listener
        // are set before any payload is applied.
        super.onBindViewHolder(viewHolder, position, payloads)
        val selectTv: TextView = viewHolder.itemView.findViewById(R.id.selectTv)
        // A full bind (an item scrolled back into view) comes with no payload; only a partial one
        // sets the text.
        if (selectedItems.contains(goalItems[position]) && payloads.isNotEmpty()) {
            selectTv.text = payloads[0].toString()
        }
    }

    /**
     * The count comes from goalItems, which is also the list read by position in both binds.
     */
    override fun getItemCount() = goalItems.size

}
