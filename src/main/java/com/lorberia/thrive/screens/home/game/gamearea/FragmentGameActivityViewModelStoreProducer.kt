/*
 * Hands out the hosting activity's ViewModelStore, so view models obtained through it live at
 * activity scope, beyond this fragment.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentGameActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
