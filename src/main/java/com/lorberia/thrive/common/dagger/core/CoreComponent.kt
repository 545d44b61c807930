/*
 * Root component for app-wide objects: built from a Context and CoreModule, it exposes four
 * CoreScope instances to code holding the component.
 */
package com.lorberia.thrive.common.dagger.core

import android.content.Context

import com.lorberia.thrive.common.utils.ActivityHelper
import com.lorberia.thrive.common.utils.ResourceProvider
import com.lorberia.thrive.media.MusicServiceConnection
import com.lorberia.thrive.store.SharedPrefManager

import dagger.BindsInstance
import dagger.Component

@CoreScope
@Component(
    modules = [CoreModule::class]
)
interface CoreComponent {

    val activityHelper: ActivityHelper
    val musicServiceConnection: MusicServiceConnection
    val resourceProvider: ResourceProvider
    val preferenceUtils: SharedPrefManager

    @Component.Builder
    abstract class Builder {
        /**
         * The context must be set before build(), or Dagger's generated builder throws
         * IllegalStateException; CoreModule passes it to three providers.
         */
        @BindsInstance abstract fun applicationContext(context: Context): Builder

        abstract fun build(): CoreComponent
    }
}
