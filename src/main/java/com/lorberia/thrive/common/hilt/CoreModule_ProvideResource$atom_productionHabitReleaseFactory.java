package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.common.utils.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideResource$atom_productionHabitReleaseFactory implements Factory<ResourceProvider> {
    @Override
    public final ResourceProvider get() {
        // Always throws a NullPointerException; no ResourceProvider is ever produced here.
        throw null;
    }
}
