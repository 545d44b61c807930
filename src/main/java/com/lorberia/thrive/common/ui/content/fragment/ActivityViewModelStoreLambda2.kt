/*
 * Hands out the activity's ViewModelStore rather than the fragment's, so stored ViewModels outlive
 * this fragment.
 */
package com.lorberia.thrive.common.ui.content.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreLambda2(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
