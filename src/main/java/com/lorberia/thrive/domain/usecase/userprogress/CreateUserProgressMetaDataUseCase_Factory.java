/*
 * Builds CreateUserProgressMetaDataUseCase instances for Dagger from a repository provider and an
 * IoDispatcher-qualified dispatcher provider. create wraps the two providers. get resolves both on
 * each call and passes them to newInstance, which invokes the constructor directly.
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
public final class CreateUserProgressMetaDataUseCase_Factory implements Factory<CreateUserProgressMetaDataUseCase> {
  private final Provider<UserProgressRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public CreateUserProgressMetaDataUseCase_Factory(Provider<UserProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public CreateUserProgressMetaDataUseCase get() {
    // No caching happens here. Two get calls yield two distinct use cases, each holding whatever
    // the providers return at that time.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static CreateUserProgressMetaDataUseCase_Factory create(
      Provider<UserProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new CreateUserProgressMetaDataUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  public static CreateUserProgressMetaDataUseCase newInstance(UserProgressRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    // Repository first, dispatcher second, matching the order get forwards them in.
    return new CreateUserProgressMetaDataUseCase(repo, coroutineDispatcher);
  }
}
