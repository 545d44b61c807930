/*
 * Keeps the view model's calendar-menu flag in step with fragment lifecycle callbacks.
 */
package com.lorberia.thrive.screens.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lorberia.thrive.screens.home.calendar.CalendarDailyViewBindingFragment
import com.lorberia.thrive.store.SharedPrefManager

class FragmentListener(private val activity: HomeActivity) :
    FragmentManager.FragmentLifecycleCallbacks() {
    override fun b(fm: FragmentManager, fragment: Fragment) {
        // The flag is true only for a CalendarDailyViewBindingFragment when the shared isM1
        // setting is also true, so any other fragment clears it.
        activity.getViewModelOf().calendarMenuVisible.value =
            (fragment is CalendarDailyViewBindingFragment) && SharedPrefManager.getInstance().isM1
    }
}
