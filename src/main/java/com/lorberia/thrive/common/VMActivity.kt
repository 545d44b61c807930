/*
 * Activity that builds its ViewModel lazily from getViewModelClass. The first read of viewModel,
 * in initContent during BaseActivity.onCreate, creates it and passes it to onViewModelReady.
 */
package com.lorberia.thrive.common

import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelLazy

/**
 * Activity that creates its [BaseViewModel] of [getViewModelClass] and hands it over in [onViewModelReady].
 */
abstract class VMActivity< M : BaseViewModel> : BaseActivity() {
    abstract fun getViewModelClass(): Class<*>

    /**
     * The cast is unchecked, so a class from getViewModelClass that is not M fails with
     * ClassCastException on first access.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: M
        get() = viewModelLazy.value as M

    /**
     * getViewModelClass is called while this class is being constructed, before subclass fields
     * are set, so it must not depend on subclass state.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModelLazy = ViewModelLazy((getViewModelClass() as Class<BaseViewModel>).kotlin, { viewModelStore },
        { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    protected abstract fun onViewModelReady(
        savedInstanceState: Bundle?,
        viewModel: M
    )

    override fun initContent(bundle: Bundle?) {
        onViewModelReady(bundle, viewModel)
    }

    /**
     * No extra layout is added to the base container by default.
     */
    override fun setupLayout(parent: LinearLayout) {}
}
