/*
 * Resolves creation extras for a lazily obtained ViewModelStoreOwner, with an optional provider
 * taking priority.
 */
package com.lorberia.thrive.common.ui.content.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class LazyExtrasLambda(
    private val lazy: Lazy<ViewModelStoreOwner>,
    private val provider: (() -> CreationExtras?)? = null
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A non-null provider result is returned at once and leaves the Lazy unresolved.
        provider?.invoke()?.let { return it }
        val owner = lazy.value
        // An owner without a default factory gets CreationExtras.Empty.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
