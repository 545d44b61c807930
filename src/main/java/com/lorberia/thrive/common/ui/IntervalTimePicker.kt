/*
 * Makes a TimePicker's minute spinner step in fives. The spinner stores an index from 0 to 11, and
 * the getters, the setter and the change listener convert between that index and real minutes by
 * multiplying or dividing by the interval.
 */
package com.lorberia.thrive.common.ui

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.NumberPicker
import android.widget.TimePicker

class IntervalTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    TimePicker(context, attrs, 0) {
    private val minuteInterval: Int = 5

    override fun getCurrentMinute(): Int {
        return getMinute()
    }

    override fun getMinute(): Int {
        return super.getMinute() * minuteInterval
    }

    override fun setMinute(minute: Int) {
        // Integer division rounds down, so setMinute(37) stores index 7 and getMinute then returns
        // 35.
        super.setMinute(minute / minuteInterval)
    }

    override fun onAttachedToWindow() {
        val internalDivision = minuteInterval
        super.onAttachedToWindow()
        try {
            // The minute NumberPicker of the system layout is looked up by its framework id name;
            // any failure here is printed, and the spinner keeps its default range.
            val minuteSpinner = findViewById<NumberPicker>(
                Resources.getSystem().getIdentifier("minute", "id", "android")
            )
            minuteSpinner.minValue = 0
            minuteSpinner.maxValue = (60 / internalDivision) - 1
            val displayedValues = ArrayList<String?>()
            var i = 0
            while (i < 60) {
                displayedValues += String.format("%02d", i)
                i += internalDivision
            }
            minuteSpinner.displayedValues = displayedValues.toTypedArray()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setOnTimeChangedListener(onTimeChangedListener: OnTimeChangedListener) {
        super.setOnTimeChangedListener { view, hourOfDay, minute ->
            onTimeChangedListener.onTimeChanged(view, hourOfDay, minute * minuteInterval)
        }
    }
}
