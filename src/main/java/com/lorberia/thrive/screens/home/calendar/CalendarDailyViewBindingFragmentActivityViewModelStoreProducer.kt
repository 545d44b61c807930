/*
 * Returns the host activity's ViewModelStore, so view models fetched through it outlive this
 * fragment and are shared with other fragments using that store.
 */
package com.lorberia.thrive.screens.home.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class CalendarDailyViewBindingFragmentActivityViewModelStoreProducer(val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return this.fragment.requireActivity().viewModelStore
    }
}
