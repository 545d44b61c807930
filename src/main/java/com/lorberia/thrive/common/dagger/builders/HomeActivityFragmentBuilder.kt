/*
 * Lists the fragment types that dagger.android can inject inside HomeActivity, generating one
 * subcomponent per type beneath HomeActivity's subcomponent. ActivityBuilder installs this module
 * there, so the DispatchingAndroidInjector<Fragment> in that subcomponent holds a factory for each
 * listed type. Each subcomponent here installs FragmentBuilderModule. A fragment type missing from
 * this list fails at runtime when injected through the dispatching injector, because no injector
 * factory is bound for it.
 */
package com.lorberia.thrive.common.dagger.builders

import com.lorberia.thrive.common.BaseActivityFragmentBuilder
import com.lorberia.thrive.common.dagger.FragmentBuilderModule
import com.lorberia.thrive.screens.home.DialogGameOnboarding
import com.lorberia.thrive.screens.home.FragmentBuildHabit
import com.lorberia.thrive.screens.home.FragmentHomeOnboarding
import com.lorberia.thrive.screens.home.account.FragmentAccount
import com.lorberia.thrive.screens.home.calendar.CalendarDailyViewFragment
import com.lorberia.thrive.screens.home.game.gamearea.FragmentGame
import com.lorberia.thrive.screens.home.game.gamearea.SaplingDetailsDialogFragment
import com.lorberia.thrive.screens.home.game.shop.DialogAddSuccess
import com.lorberia.thrive.screens.home.game.shop.DialogFragmentShop
import com.lorberia.thrive.screens.home.game.shop.DialogQueueAddConfirm
import com.lorberia.thrive.screens.home.game.shop.DialogSaplingOnBoarding
import com.lorberia.thrive.screens.home.habitcoach.FragmentHabitCoachConnect
import com.lorberia.thrive.screens.reward.fragment.DialogRewardTree

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
internal abstract class HomeActivityFragmentBuilder : BaseActivityFragmentBuilder() {

    /**
     * The return type, not the method name, decides which fragment class this injector serves.
     */
    @ContributesAndroidInjector(
        modules = [FragmentBuilderModule::class]
    )
    internal abstract fun provideHomeOnboardingFragment(): FragmentHomeOnboarding

    @ContributesAndroidInjector(
        modules = [FragmentBuilderModule::class]
    )
    /**
     * Lookup goes by the exact runtime class, so a subclass of a listed fragment needs its own
     * entry here.
     */
    internal abstract fun provideCalenderFragment(): CalendarDailyViewFragment

    @ContributesAndroidInjector(
        modules = [FragmentBuilderModule::class]
    )
    internal abstract fun provideAccountFragment(): FragmentAccount

    @ContributesAndroidInjector(
        modules = [FragmentBuilderModule::class]
    )
    /**
     * A new subcomponent instance is created for each injected fragment object, so state held in
     * it is not shared between two instances of the same fragment.
     */
    internal abstract fun provideGameFragment(): FragmentGame

    @ContributesAndroidInjector(
        modules = [FragmentBuilderModule::class]
    )
    internal abstract fun provideLetsDoThisFragment(): FragmentBuildHabit

    @ContributesAndroidInjector(
        modules = [FragmentBuilderModule::class]
    )
    internal abstract fun provideDialogRewardTree(): DialogRewardTree

    @ContributesAndroidInjector(
        modules = [FragmentBuilderModule::class]
    )
    internal abstract fun provideDialogShopFragment(): DialogFragmentShop

    @ContributesAndroidInjector(
        modules = [FragmentBuilderModule::class]
    )
    internal abstract fun provideDialogConfirmFragment(): DialogQueueAddConfirm

    @ContributesAndroidInjector(
        modules = [FragmentBuilderModule::class]
    )
    internal abstract fun provideDialogSaplingOnBoarding(): DialogSaplingOnBoarding

    @ContributesAndroidInjector(
        modules = [FragmentBuilderModule::class]
    )
    internal abstract fun provideDialogAddSuccess(): DialogAddSuccess

    @ContributesAndroidInjector(
        modules = [FragmentBuilderModule::class]
    )
    internal abstract fun provideDialogGameOnboarding(): DialogGameOnboarding

    @ContributesAndroidInjector(
        modules = [FragmentBuilderModule::class]
    )
    internal abstract fun provideSaplingDetailsDialogFragment(): SaplingDetailsDialogFragment

    /**
     * New fragments belong in this list, each with FragmentBuilderModule, so they receive the same
     * bindings as the others.
     */
    @ContributesAndroidInjector(
        modules = [FragmentBuilderModule::class]
    )
    internal abstract fun provideHabitCoachConnectFragment(): FragmentHabitCoachConnect
}
