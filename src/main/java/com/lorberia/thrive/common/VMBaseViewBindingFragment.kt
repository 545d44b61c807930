/*
 * Fragment base that lazily resolves a view model and passes it, with the binding, to
 * onViewModelReady.
 */
package com.lorberia.thrive.common

import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/** Resolves its view model from its own store, or from the activity's store when shared.*/
abstract class VMBaseViewBindingFragment<M : ViewModel, B : ViewBinding> :
    BaseViewBindingFragment<B>() {

    /**
     * This renames the JVM getter so it does not clash with getViewModel below. getViewModelClass
     * runs during construction.
     */
    @get:JvmName("viewModelValue")
    val viewModel by createViewModelLazy(
        viewModelClass = getViewModelClass().kotlin,
        storeProducer = {
            if (shouldShareActivityViewModel()) requireActivity().viewModelStore else {
                viewModelStore
            }
        },
        extrasProducer = { defaultViewModelCreationExtras }
    )

    open fun shouldShareActivityViewModel() = false

    abstract fun getViewModelClass(): Class<M>

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: B) {
        onViewModelReady(savedInstanceState, getViewModel(), binding)
    }

    open fun onViewModelReady(savedInstanceState: Bundle?, viewModel: M, binding: B) {
    }

    override fun getAnalyticsScreen(): String? = null

    protected fun getViewModel() = viewModel
}
