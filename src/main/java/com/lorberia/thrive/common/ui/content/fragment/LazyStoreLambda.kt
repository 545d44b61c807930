/*
 * Returns the ViewModelStore of a lazily resolved owner, forcing the Lazy when invoked rather than
 * at construction.
 */
package com.lorberia.thrive.common.ui.content.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class LazyStoreLambda(
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return lazy.value.viewModelStore
    }
}
