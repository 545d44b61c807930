package com.lorberia.thrive.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BaseViewModel_Factory implements Factory<BaseViewModel> {
    @Override
    public final BaseViewModel get() {
        // The instance is built and dropped, and get then always throws a NullPointerException, so
        // no caller ever receives a BaseViewModel from it.
        new BaseViewModel();
        throw null;
    }
}
