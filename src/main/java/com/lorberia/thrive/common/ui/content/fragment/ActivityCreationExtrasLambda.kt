/*
 * Supplies ViewModel creation extras tied to the fragment's host activity.
 */
package com.lorberia.thrive.common.ui.content.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasLambda(
    private val fragment: Fragment,
    private val provider: (() -> CreationExtras?)? = null
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A missing provider or a null result falls back to the activity's defaults, and
        // requireActivity throws when the fragment is detached.
        return provider?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
