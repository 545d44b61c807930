package com.lorberia.thrive.screens.home.alarm;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Holds the Hilt modules for AlarmViewModel. Both are empty and install into no component, so they
 * add no bindings.
 */
@OriginatingElement(topLevelClass = AlarmViewModel.class)
public final class AlarmViewModel_HiltModules {

    @Module
    @InstallIn({})
    public static final class KeyModule {
    }

    @Module
    @InstallIn({})
    public abstract static class BindsModule {
    }
}
