/*
 * Declares HomeActivity to dagger.android, which generates an injector subcomponent for it.
 */
package com.lorberia.thrive.common.dagger

import com.lorberia.thrive.common.dagger.builders.HomeActivityFragmentBuilder
import com.lorberia.thrive.screens.home.HomeActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
internal abstract class ActivityBuilder {
    /**
     * Its fragment injectors come from HomeActivityFragmentBuilder, installed in this subcomponent
     * alongside ActivityModule.
     */
    @ContributesAndroidInjector(modules = [ActivityModule::class, HomeActivityFragmentBuilder::class])
    internal abstract fun bindHomeActivity(): HomeActivity
}
