/*
 * Exposes the fragment from FragmentOwnerLambda as a ViewModelStoreOwner, calling the wrapped
 * provider on each invocation.
 */
package com.lorberia.thrive.common.ui.content.fragment

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProviderLambda(
    private val provider: FragmentOwnerLambda
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return provider()
    }
}
