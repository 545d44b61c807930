package com.lorberia.thrive.listeners;

import com.lorberia.thrive.models.CustomCalendarDate;

public interface RoutineDatesListListener {

    /**
     * Passes the chosen date and its index in the list, so the receiver can update that row.
     */
    void onRoutineDateSelected(CustomCalendarDate day, int pos);

}
