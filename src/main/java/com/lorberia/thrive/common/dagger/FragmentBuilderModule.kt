/*
 * Module installed in every fragment subcomponent declared in HomeActivityFragmentBuilder, binding
 * three fragment types, each to itself, under ModuleScope.
 */
package com.lorberia.thrive.common.dagger

import androidx.databinding.ViewDataBinding

import com.lorberia.thrive.common.BaseFragment
import com.lorberia.thrive.common.VMBaseFragment
import com.lorberia.thrive.common.ui.content.fragment.ContentAudioFragment

import dagger.Binds
import dagger.Module

@Module
internal abstract class FragmentBuilderModule {

    /**
     * Parameter and return type are identical, so the key is the type itself; the method name
     * plays no part in it.
     */
    @Binds
    @ModuleScope
    internal abstract fun bindBaseActivity(fragment: BaseFragment<ViewDataBinding>): BaseFragment<ViewDataBinding>

    @Binds
    @ModuleScope
    internal abstract fun bindVMBaseActivity(fragment: VMBaseFragment<*, *>): VMBaseFragment<*, *>

    @Binds
    @ModuleScope
    internal abstract fun bindContentAudioFragment(fragment: ContentAudioFragment): ContentAudioFragment
}
