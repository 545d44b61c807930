/*
 * Exposes AtomViewModelFactory as the ViewModelProvider.Factory and contributes three view models
 * into a multibound map keyed by their classes through ViewModelKey.
 */
package com.lorberia.thrive.common.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lorberia.thrive.common.ViewModelKey
import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.home.game.shop.ShopViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class ViewModelModule {

    @Binds
    abstract fun bindViewModelFactory(factory: AtomViewModelFactory): ViewModelProvider.Factory

    /**
     * Each IntoMap entry adds one pair to the same map; using one ViewModelKey class in two
     * entries makes Dagger fail the build with a duplicate key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    abstract fun bindHomeViewModel(viewModel: HomeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ContentAudioFragmentViewModel::class)
    abstract fun bindContentAudioViewModel(viewModel: ContentAudioFragmentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ShopViewModel::class)
    abstract fun bindShopViewModel(viewModel: ShopViewModel): ViewModel

}
