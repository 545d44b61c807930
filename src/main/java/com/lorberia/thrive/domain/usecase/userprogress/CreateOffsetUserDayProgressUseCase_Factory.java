/*
 * Builds a CreateOffsetUserDayProgressUseCase from a UserProgressRepo and an
 * IoDispatcher-qualified CoroutineDispatcher. The constructor or create() only captures the
 * providers, and they are resolved inside get(), which forwards to the static newInstance. The use
 * case is unscoped, so every get() yields a new object.
 */
package com.lorberia.thrive.domain.usecase.userprogress;

import com.lorberia.thrive.domain.repository.UserProgressRepo;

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
public final class CreateOffsetUserDayProgressUseCase_Factory implements Factory<CreateOffsetUserDayProgressUseCase> {
  private final Provider<UserProgressRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public CreateOffsetUserDayProgressUseCase_Factory(Provider<UserProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public CreateOffsetUserDayProgressUseCase get() {
    // The repository goes first and the dispatcher second, matching the use case constructor
    // called in newInstance.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static CreateOffsetUserDayProgressUseCase_Factory create(
      Provider<UserProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new CreateOffsetUserDayProgressUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  // Takes plain values rather than providers, so it can be called with a repository and dispatcher
  // built by hand.
  public static CreateOffsetUserDayProgressUseCase newInstance(UserProgressRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new CreateOffsetUserDayProgressUseCase(repo, coroutineDispatcher);
  }
}
