package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.data.repository.remote.GoalRepoImpl;
import com.lorberia.thrive.domain.repository.GoalRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Repos_ProvidesGoalRepoFactory implements Factory<GoalRepo> {
  // Each call builds a fresh GoalRepoImpl with no caching, so callers holding a GoalRepo never
  // share state through this factory.
  @Override
  public GoalRepo get() {
    return new GoalRepoImpl();
  }

  public static final class InstanceHolder {
  }
}
