package com.lorberia.thrive.screens.home.alarm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for AlarmViewModel; it takes no providers, so it has no dependencies to pass.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AlarmViewModel_Factory implements Factory<AlarmViewModel> {

    @Override
    public AlarmViewModel get() {
        // Never returns a view model; any caller that asks this factory for one gets an exception.
        throw null;
    }
}
