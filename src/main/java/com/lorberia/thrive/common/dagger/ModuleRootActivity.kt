/*
 * Base activity that injects itself through a component its subclass supplies, then hands its
 * injected fragment injector to the fragments it hosts.
 */
package com.lorberia.thrive.common.dagger

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector

import javax.inject.Inject

abstract class ModuleRootActivity : AppCompatActivity(), HasModuleInjector {

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    private lateinit var injector: ModuleActivityInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before super.onCreate, because fragments restored there may call
        // supportFragmentInjector, and fragmentInjector stays unset until inject fills it.
        injector = getModuleComponent().moduleInjector
        injector.activity.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    protected abstract fun getModuleComponent(): ModuleActivityComponent
}
