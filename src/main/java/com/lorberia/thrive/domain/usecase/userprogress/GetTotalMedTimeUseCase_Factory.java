/*
 * Builds a GetTotalMedTimeUseCase around a UserProgressRepo and a CoroutineDispatcher bound under
 * the IoDispatcher qualifier. The factory holds only providers and no built object, so it can be
 * shared freely. Each get() resolves both dependencies anew and returns a new use case.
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
public final class GetTotalMedTimeUseCase_Factory implements Factory<GetTotalMedTimeUseCase> {
  private final Provider<UserProgressRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetTotalMedTimeUseCase_Factory(Provider<UserProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetTotalMedTimeUseCase get() {
    // If either provider throws while resolving, no use case is constructed and the exception
    // reaches the caller of get().
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetTotalMedTimeUseCase_Factory create(Provider<UserProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetTotalMedTimeUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  // This is the plain static construction path; get() delegates here, so both routes build the use
  // case identically.
  public static GetTotalMedTimeUseCase newInstance(UserProgressRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetTotalMedTimeUseCase(repo, coroutineDispatcher);
  }
}
