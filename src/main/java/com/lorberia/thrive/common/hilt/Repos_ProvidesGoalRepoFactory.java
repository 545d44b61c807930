/*
 * Supplies a GoalRepo from the Repos object's provides method. It has no dependencies to hold, so
 * the factory is stateless and create() always hands back one shared instance.
 */
package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.domain.repository.GoalRepo;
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
public final class Repos_ProvidesGoalRepoFactory implements Factory<GoalRepo> {
  @Override
  public GoalRepo get() {
    return providesGoalRepo();
  }

  public static Repos_ProvidesGoalRepoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GoalRepo providesGoalRepo() {
    // A null from the module method is turned into an exception here rather than injected.
    return Preconditions.checkNotNullFromProvides(Repos.INSTANCE.providesGoalRepo());
  }

  // The shared factory is built when create() first touches this holder.
  private static final class InstanceHolder {
    private static final Repos_ProvidesGoalRepoFactory INSTANCE = new Repos_ProvidesGoalRepoFactory();
  }
}
