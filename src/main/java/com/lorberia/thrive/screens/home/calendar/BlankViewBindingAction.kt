/*
 * Fills the blank home card for a selected day. It sets the title, image and message, stores the
 * slot's time on the fragment, and decides which buttons appear. Whether the reminder button shows
 * depends on the user's preferred meditation time from the view model, the current clock, and how
 * the selected date compares with the fragment's calendarToday. The time label is converted from
 * 24-hour to 12-hour form. Everything runs inside fragment.apply, so the code reads and writes the
 * fragment's members directly.
 */
package com.lorberia.thrive.screens.home.calendar

import android.view.View
import androidx.compose.runtime.MutableState
import com.microsoft.clarity.ea.b
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.HomeBlankViewBinding
import com.lorberia.thrive.helpers.Utils
import org.joda.time.DateTime
import org.joda.time.Days
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BlankViewBindingAction(
    private val fragment: CalendarDailyViewBindingFragment,
    private val title: String,
    private val subtitle: String,
    private val time: String,
    private val selectedDate: MutableState<Date?>
) : (HomeBlankViewBinding) -> Unit {
    private val iconRes = R.drawable.calendar_bg

    override fun invoke(view: HomeBlankViewBinding) {
        fragment.apply {
            val date = selectedDate.value
            // The parsed time is written to the fragment's selectedTime, so this binding changes
            // fragment state as well as the view.
            selectedTime = time.parseTimeString()

            view.tvEmptyViewTitle.setText(title)
            view.ivEmptyViewImg.setImageResource(iconRes)
            view.tvEmptyViewMessage.setText(subtitle)
            //if date is invalid this button should be invisible
            view.btnEmptyViewButton.visibility = if (Utils.isDateValid(date)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            view.btnEmptyViewButton.setOnClickListener(b(fragment, 1))
            //show set reminder button
            val user = homeViewModel.userState.value
            val setTime = user?.userMeditationPrefTime.toString().parseTimeString()
            val timeCurrent = Calendar.getInstance()
            val hour = timeCurrent.get(Calendar.HOUR_OF_DAY)
            val minutes = timeCurrent.get(Calendar.MINUTE)
            // True once the clock has reached the preferred time: with a preference of 7:30, both
            // 8:10 and 7:45 pass, but 7:15 does not.
            if (hour > setTime.first || (hour == setTime.first && minutes >= setTime.second)) {
                val differenceDays =
                    Days.daysBetween(
                        DateTime(calendarToday),
                        DateTime(date)
                    ).days
                // Whole days from calendarToday to the selected date: a date two days ahead gives
                // 2 and hides the reminder, while today or an earlier date shows it.
                if (differenceDays > 0) {
                    view.btnEmptyviewReminder.visibility = View.GONE
                } else {
                    //show set reminder button
                    view.btnEmptyviewReminder.visibility = View.VISIBLE

                }
            } else {
                //if date is not in past we wont show set reminder button
                if (!Utils.isDateValid(date)) {
                    view.btnEmptyviewReminder.visibility = View.GONE
                } else {
                    view.btnEmptyviewReminder.visibility = View.VISIBLE
                }
            }

            view.tvEmptyviewTime.text = try {
                // Input is 24-hour with no leading zero and output is 12-hour with an AM/PM
                // marker, so "14:05" becomes "02:05 PM" in an English locale; unparseable input
                // leaves the label empty.
                val sdf = SimpleDateFormat("H:mm")
                val dateObj: Date? = sdf.parse(time)
                val sdf2 = SimpleDateFormat("hh:mm aa")
                sdf2.format(requireNotNull(dateObj))
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
            view.layoutEmptyviewReminder.setOnClickListener(b(fragment, 2))
        }
    }
}
