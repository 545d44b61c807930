/*
 * Wraps the fragment DispatchingAndroidInjector that ModuleRootFragment.onCreate uses to inject
 * itself.
 */
package com.lorberia.thrive.common.dagger

import androidx.fragment.app.Fragment

import dagger.android.DispatchingAndroidInjector

import javax.inject.Inject

class ModuleFragmentInjector @Inject constructor(
    internal val fragment: DispatchingAndroidInjector<Fragment>
)
