/*
 * Builds GetUserCourseUseCase objects from a UserCourseRepo provider and a CoroutineDispatcher
 * provider. The repo type comes from the data.repository package, while the other repo-taking
 * factories here use domain.repository types. get() resolves both providers in constructor order
 * and delegates to newInstance.
 */
package com.lorberia.thrive.domain.usecase.user;

import com.lorberia.thrive.data.repository.UserCourseRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetUserCourseUseCase_Factory implements Factory<GetUserCourseUseCase> {
  /**
   * The provider stays unresolved until get(), where its value is taken once per call, before the
   * dispatcher's.
   */
  private final Provider<UserCourseRepo> userCourseRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetUserCourseUseCase_Factory(Provider<UserCourseRepo> userCourseRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userCourseRepoProvider = userCourseRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetUserCourseUseCase get() {
    return newInstance(userCourseRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  /**
   * Gives the same result as calling the constructor with these providers; it resolves nothing and
   * adds no checks.
   */
  public static GetUserCourseUseCase_Factory create(Provider<UserCourseRepo> userCourseRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetUserCourseUseCase_Factory(userCourseRepoProvider, coroutineDispatcherProvider);
  }

  public static GetUserCourseUseCase newInstance(UserCourseRepo userCourseRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetUserCourseUseCase(userCourseRepo, coroutineDispatcher);
  }
}
