package com.lorberia.thrive.listeners;

import com.lorberia.thrive.models.CustomCalendarDate;

public interface RoutineDatesListListener {

    /**
     * Passes the chosen date and its index in the list, so the receiver can update that row.
     */
    default void onRoutineDateSelected(CustomCalendarDate day, int pos) {
        onItemClick(day, pos);
    }

    /** The calendar page's name for a selected date. */
    void onItemClick(CustomCalendarDate day, int pos);

    void onRoutineDateSelectedDismiss();

}
