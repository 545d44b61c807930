/*
 * Supplies CreationExtras for view models scoped to a fragment's host activity: it uses the
 * producer's extras when one is set, and the activity's defaults otherwise.
 */
package com.lorberia.thrive.screens.home.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CalendarDailyViewBindingFragmentActivityDefaultCreationExtras(val fragment: Fragment) : Function0<CreationExtras> {
    val extrasProducer: Function0<CreationExtras>? = null

    override fun invoke(): CreationExtras {
        // requireActivity throws if the fragment is not attached, so call this only after
        // attachment.
        return extrasProducer?.invoke() ?: this.fragment.requireActivity().defaultViewModelCreationExtras
    }
}
