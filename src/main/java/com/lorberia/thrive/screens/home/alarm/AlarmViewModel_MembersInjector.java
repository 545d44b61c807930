/*
 * Members injector for AlarmViewModel whose injectMembers body is empty, so applying it leaves the
 * instance unchanged.
 */
package com.lorberia.thrive.screens.home.alarm;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AlarmViewModel_MembersInjector implements MembersInjector<AlarmViewModel> {
    @Override
    public void injectMembers(AlarmViewModel instance) {
    }
}
