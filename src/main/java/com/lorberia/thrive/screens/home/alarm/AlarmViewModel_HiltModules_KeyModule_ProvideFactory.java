package com.lorberia.thrive.screens.home.alarm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Supplies the string key that identifies AlarmViewModel among Hilt view models.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AlarmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    @Override
    public String get() {
        // The key is the fully qualified class name, so it must change if AlarmViewModel is
        // renamed or moved.
        return "com.lorberia.thrive.screens.home.alarm.AlarmViewModel";
    }

    public static final class InstanceHolder {
    }
}
