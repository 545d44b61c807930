package com.lorberia.thrive.screens.home.calendar;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Has no members, so injecting CalendarDailyViewBindingFragment sets no fields.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class CalendarDailyViewBindingFragment_MembersInjector implements MembersInjector<CalendarDailyViewBindingFragment> {
}
