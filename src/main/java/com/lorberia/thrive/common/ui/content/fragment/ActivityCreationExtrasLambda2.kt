/*
 * Resolves creation extras for a ViewModel lookup, preferring the provider's value over the host
 * activity's.
 */
package com.lorberia.thrive.common.ui.content.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasLambda2(
    private val fragment: Fragment,
    private val provider: (() -> CreationExtras?)? = null
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The activity default applies when the provider is absent or returns null, and a detached
        // fragment makes requireActivity throw.
        return provider?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
