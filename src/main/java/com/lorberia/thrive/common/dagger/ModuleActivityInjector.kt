/*
 * Wraps the activity DispatchingAndroidInjector that ModuleRootActivity.onCreate uses to inject
 * itself.
 */
package com.lorberia.thrive.common.dagger

import android.app.Activity

import dagger.android.DispatchingAndroidInjector

import javax.inject.Inject

class ModuleActivityInjector @Inject constructor(
    internal val activity: DispatchingAndroidInjector<Activity>
)
