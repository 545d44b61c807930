/*
 * Pairs a view binding with a view model and hands both to subclasses once the view is built. In
 * onCreateView it calls prepareView, looks up ContentAudioFragmentViewModel from this fragment's
 * ViewModelProvider and stores it as M, then calls onModelAndBindingReady, which by default
 * forwards to onViewModelCreated, and returns the binding's root view.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate

abstract class ContentVMBaseFragment<M : ViewModel, B : ViewBinding> :
    ContentBaseFragment() {

    /**
     * getBindingFactory is called while the base class builds this delegate, so an override must
     * not read subclass fields, which are not yet set at that point.
     */
    open val binding: B by FragmentViewBindingDelegate(this, getBindingFactory())
    lateinit var viewModel: M


    abstract fun getBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> B

    open fun onModelAndBindingReady(
        savedInstanceState: Bundle?,
        viewModel: M,
        binding: B
    ) = onViewModelCreated(savedInstanceState, viewModel, binding)

    /** The audio page's name for [onModelAndBindingReady]. */
    open fun onViewModelCreated(savedInstanceState: Bundle?, viewModel: M, binding: B) {}

    /** The view model, or null before onCreateView has set it. */
    val viewModelOrNull: M? get() = if (this::viewModel.isInitialized) viewModel else null

    abstract fun prepareView()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val viewModelProvider = ViewModelProvider(this)
        // prepareView runs before viewModel is assigned, so reading viewModel inside it would
        // throw for the uninitialized lateinit property.
        prepareView()

        @Suppress("UNCHECKED_CAST")
        viewModel = viewModelProvider[ContentAudioFragmentViewModel::class.java] as M

        onModelAndBindingReady(savedInstanceState, viewModel, binding)

        return binding.root
    }
}
