/*
 * Builds a GetGoalByTypeUseCase from a GoalRepo and a CoroutineDispatcher, both taken from
 * providers held by the factory. The dispatcher is the one bound under the IoDispatcher qualifier
 * recorded in the annotation. The scope metadata is empty, so each get() constructs a new use
 * case.
 */
package com.lorberia.thrive.domain.usecase.game.goal;

import com.lorberia.thrive.domain.repository.GoalRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetGoalByTypeUseCase_Factory implements Factory<GetGoalByTypeUseCase> {
  private final Provider<GoalRepo> goalRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetGoalByTypeUseCase_Factory(Provider<GoalRepo> goalRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.goalRepoProvider = goalRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetGoalByTypeUseCase get() {
    // Both providers are called on every get(), repository first, so how often those instances are
    // shared depends on their own bindings.
    return newInstance(goalRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetGoalByTypeUseCase_Factory create(Provider<GoalRepo> goalRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetGoalByTypeUseCase_Factory(goalRepoProvider, coroutineDispatcherProvider);
  }

  // Builds the use case from already-resolved arguments without touching any provider; get()
  // routes through here, so both paths construct it the same way.
  public static GetGoalByTypeUseCase newInstance(GoalRepo goalRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetGoalByTypeUseCase(goalRepo, coroutineDispatcher);
  }
}
