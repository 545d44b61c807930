/*
 * Lazily yields the host activity's default ViewModelProvider.Factory, so view models built
 * through it use the activity's scope instead of the fragment's.
 */
package com.lorberia.thrive.screens.home.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class CalendarDailyViewBindingFragmentActivityDefaultViewModelProviderFactory(val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return this.fragment.requireActivity().defaultViewModelProviderFactory
    }
}
