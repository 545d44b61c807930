/*
 * Dialog fragment base that lazily takes a view model from its own store and passes it, with the
 * binding, to setUpBinding.
 */
package com.lorberia.thrive.common

import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/** A similar version of VMBaseViewBindingFragment, but for Dialogs*/
abstract class VMBaseDialogViewBindingFragment<M : ViewModel, B : ViewBinding> :
    BaseDialogViewBindingFragment<B>() {

    /**
     * getViewModelClass runs during construction, so it must return a fixed class.
     */
    val viewModel by createViewModelLazy(
        viewModelClass = getViewModelClass().kotlin,
        storeProducer = { viewModelStore },
        extrasProducer = { defaultViewModelCreationExtras }
    )

    abstract fun getViewModelClass(): Class<M>

    final override fun onBindingCreated(savedInstanceState: Bundle?, binding: B) {
        setUpBinding(viewModel, binding)
    }

    abstract fun setUpBinding(viewModel: M, binding: B)
}
