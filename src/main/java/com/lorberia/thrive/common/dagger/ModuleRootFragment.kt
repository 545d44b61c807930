/*
 * Fragment counterpart of ModuleRootActivity: injects itself through a subclass-supplied component
 * and acts as the injector host for its child fragments.
 */
package com.lorberia.thrive.common.dagger

import android.os.Bundle

import androidx.fragment.app.Fragment

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector

import javax.inject.Inject

abstract class ModuleRootFragment : Fragment(), HasModuleInjector {

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    private lateinit var injector: ModuleFragmentInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so child fragments restored there find fragmentInjector set;
        // reading it earlier throws UninitializedPropertyAccessException.
        injector = getModuleComponent().moduleInjector
        injector.fragment.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    protected abstract fun getModuleComponent(): ModuleFragmentComponent
}
