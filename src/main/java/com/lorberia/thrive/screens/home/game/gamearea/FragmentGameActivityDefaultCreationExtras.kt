/*
 * Supplies the hosting activity's default ViewModel creation extras; requireActivity throws if the
 * fragment is not attached when this is invoked.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentGameActivityDefaultCreationExtras(private val fragment: Fragment) : () -> CreationExtras {
    private val function: (() -> CreationExtras)? = null
    override fun invoke(): CreationExtras {
        return function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
