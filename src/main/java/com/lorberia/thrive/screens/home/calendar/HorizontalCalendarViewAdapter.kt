/*
 * Shows a horizontal strip of calendar dates in a RecyclerView, with one card per
 * CustomCalendarDate, the selected position highlighted and a progress bar tinted by completion.
 * onBindViewHolder sets each card's label, color, width and click behavior from the item's date
 * compared with minDate, maxDate and the current date. Tapping an enabled card moves
 * selectedPosition, rebinds the old and new cards, reports the choice to the listener and sends an
 * analytics event through trackDateSelected. Selection state lives only in the public
 * selectedPosition field.
 */
package com.lorberia.thrive.screens.home.calendar

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.lorberia.thrive.R
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.listeners.RoutineDatesListListener
import com.lorberia.thrive.models.CustomCalendarDate
import java.util.Date

class HorizontalCalendarViewAdapter(
    private val context: Context,
    listener: CalendarDailyViewBindingFragment,
    private val items: ArrayList<CustomCalendarDate>,
    private val minDate: Date,
    private val maxDate: Date,
    var selectedPosition: Int
) : RecyclerView.Adapter<HorizontalCalendarViewAdapter.ViewHolder>() {
    /**
     * The constructor takes the fragment but keeps it only as a RoutineDatesListListener, so the
     * fragment type has to implement that interface.
     */
    private val listener: RoutineDatesListListener = listener
    /**
     * Returns the same list the adapter binds from, not a copy, so changes made through it change
     * what later binds show.
     */
    val calendarDates: ArrayList<CustomCalendarDate> get() = items
    private val minItemWidth: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.daily_view_item_row, parent, false)
        val holder = ViewHolder(itemView)
        holder.container.minimumWidth = minItemWidth
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: CustomCalendarDate = requireNotNull(items)[position]

        // Set text
        var day: String

        if (Utils.isToday(item.date)) {
            day = "Today"
        } else {

            // The selected card shows month and day and other cards show a weekday, so a card's
            // label changes whenever selection moves and the card is rebound.
            day = if (position == selectedPosition) {
                "${DateFormat.format("MMM dd", item.date)}"
            } else {
                "${DateFormat.format("EEEEE", item.date)}"
            }
        }
        day = Utils.capitalize(day)
        holder.dateText.text = day
        // Sizes cards so seven fit across the screen after the margin. For example, a 1080 px
        // display with an 80 px margin gives (1080 - 80) / 7 = 142 px, with integer division
        // dropping the remainder.
        val width = ((context.resources.displayMetrics.widthPixels
                - context.resources.getDimensionPixelSize(R.dimen.calendar_margin)) / 7)

        holder.cardView.minimumWidth = width

        if (position == selectedPosition) {
            holder.dateText.setTypeface(holder.dateText.typeface, Typeface.BOLD)
        }

        // A resource id of 0 removes the background, so only the card at selectedPosition shows
        // the circle.
        holder.selectedDayIndicator.setBackgroundResource(
            if (position == selectedPosition) R.drawable.custom_circle_primary
            else 0
        )

        val completionStatusColor: Int =
            if (item.progressStatus >= 100) R.color.completion_status_color_gradient_end
            else R.color.completion_status_color_gradient_start
        if (item.progressStatus != null) {
            holder.completionStatus.progress = item.progressStatus
            holder.completionStatus.progressDrawable.setColorFilter(
                ContextCompat.getColor(holder.completionStatus.context, completionStatusColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        // Dates outside the minDate to maxDate range, as judged by Utils.daysBetweenDates, get
        // grey text and are marked not clickable.
        if (Utils.daysBetweenDates(minDate, item.date) < 0 || Utils.daysBetweenDates(
                item.date,
                maxDate
            ) < 0
        ) {
            holder.cardView.isClickable = false
            holder.dateText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.xl_dark_grey
                )
            )
        } else {
            // The branch depends on whether Utils.daysBetweenDates from now to the item's date is
            // positive, and each branch tags its analytics event with a different dayStatus
            // string.
            if (Utils.daysBetweenDates(Date(), item.date) > 0) {
                holder.dateText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (selectedPosition == position) R.color.white else R.color.xl_dark_grey
                    )
                )
                holder.cardView.setOnClickListener {
                    // The previous and new positions are both notified, so the old card loses its
                    // highlight and the new one gains it when rebound.
                    val previous: Int = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(previous)
                    notifyItemChanged(selectedPosition)
                    listener.onRoutineDateSelected(item, position)
                    trackDateSelected(item.date, "Past")
                }
            } else {
                holder.cardView.isClickable = true
                holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.white))
                if (item.progressStatus != null) {
                    holder.completionStatus.visibility = View.VISIBLE
                } else {
                    holder.completionStatus.visibility = View.INVISIBLE
                }
                holder.cardView.setOnClickListener {
                    val previous: Int = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(previous)
                    notifyItemChanged(selectedPosition)
                    listener.onRoutineDateSelected(item, position)
                    trackDateSelected(item.date, "Future")
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not search the
     * layout again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: MaterialCardView = itemView.findViewById(R.id.cardview)
        val container: LinearLayout = itemView.findViewById(R.id.container)
        val selectedDayIndicator: LinearLayout = itemView.findViewById(R.id.selectedDayIndicator)
        val completionStatus: ProgressBar = itemView.findViewById(R.id.iv_completionStatus)
        val dateText: TextView = itemView.findViewById(R.id.tv_routineDate)

    }

    companion object {
        @JvmStatic
        fun trackDateSelected(date: Date, status: String) {
            val currentDateString: String =
                DateFormat.format("dd/MM/yyyy", Date()).toString()
            val dateString: String = DateFormat.format("dd/MM/yyyy", date).toString()
            val map: HashMap<String, String> = HashMap()
            map["currentDate"] = currentDateString
            map["calendarDateClickedOn"] = dateString
            map["dayStatus"] = status
            AnalyticsManager.trackEvent("uC_homeScreen_selectCalendarDate", map)
        }
    }

}
