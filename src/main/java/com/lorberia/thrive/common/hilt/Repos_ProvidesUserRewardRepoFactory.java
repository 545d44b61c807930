/*
 * Provides a UserRewardRepo by delegating to the Repos object. Nothing needs to be injected, so a
 * single stateless factory is shared across all create() calls.
 */
package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.domain.repository.UserRewardRepo;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
  @Override
  public UserRewardRepo get() {
    return providesUserRewardRepo();
  }

  public static Repos_ProvidesUserRewardRepoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserRewardRepo providesUserRewardRepo() {
    return Preconditions.checkNotNullFromProvides(Repos.INSTANCE.providesUserRewardRepo());
  }

  // The JVM initialises this nested holder on first access from create(), so the shared factory is
  // created lazily and exactly once.
  private static final class InstanceHolder {
    private static final Repos_ProvidesUserRewardRepoFactory INSTANCE = new Repos_ProvidesUserRewardRepoFactory();
  }
}
