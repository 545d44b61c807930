package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.domain.repository.AlarmRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Repos_ProvidesAlarmRepoFactory implements Factory<AlarmRepo> {
  @Override
  public final AlarmRepo get() {
    // Always throws a NullPointerException; no AlarmRepo is ever produced here.
    throw null;
  }
}
