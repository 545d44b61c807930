/*
 * Returns the host activity's default ViewModelProvider.Factory on each invocation, so the
 * activity decides how ViewModels are built, and it fails when the fragment has no activity.
 */
package com.lorberia.thrive.common.ui.content.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryLambda2(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
