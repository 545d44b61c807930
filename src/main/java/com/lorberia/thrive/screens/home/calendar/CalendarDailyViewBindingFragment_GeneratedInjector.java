/*
 * Entry point installed in the fragment component; Hilt_CalendarDailyViewBindingFragment casts its
 * generated component to this interface and calls inject on itself to fill its injected fields.
 */
package com.lorberia.thrive.screens.home.calendar;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = CalendarDailyViewBindingFragment.class)
public interface CalendarDailyViewBindingFragment_GeneratedInjector {
    void inject(CalendarDailyViewBindingFragment calendarDailyViewBindingFragment);
}
