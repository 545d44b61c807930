/*
 * Starts DebugActivity from the fragment's context when invoked; requireContext throws if the
 * fragment is not attached.
 */
package com.lorberia.thrive.screens.home.calendar

import android.content.Intent
import com.lorberia.thrive.screens.debug.DebugActivity

class OpenDebugScreenAction(private val fragment: CalendarDailyViewBindingFragment) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(Intent(fragment.requireContext(), DebugActivity::class.java))
    }
}
