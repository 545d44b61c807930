package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.data.repository.remote.UserRewardRepoImpl;
import com.lorberia.thrive.domain.repository.UserRewardRepo;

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
public final class Repos_ProvidesUserRewardRepoFactory implements Factory<UserRewardRepo> {
  // Each call returns a new UserRewardRepoImpl; any sharing of one instance must come from a scope
  // applied elsewhere, not from this method.
  @Override
  public UserRewardRepo get() {
    return new UserRewardRepoImpl();
  }

  public static final class InstanceHolder {
  }
}
