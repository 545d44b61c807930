/*
 * Builds UserSetupCloudFunctionUseCase objects for Dagger from five providers: a task-prefetch use
 * case, a progress-metadata use case, a cohorts use case and two local data sources. The
 * constructor and create only store the providers, so nothing is resolved at that point. Only
 * get() pulls one value from each provider and hands them to newInstance, which calls the use case
 * constructor with the arguments in the same order.
 */
package com.lorberia.thrive.domain.usecase.user;

import com.lorberia.thrive.data.source.local.UserJourneysLocalDataSource;
import com.lorberia.thrive.data.source.local.UserLocalDataSource;
import com.lorberia.thrive.domain.usecase.cohort.GetAllAvailableCohortsUseCase;
import com.lorberia.thrive.domain.usecase.journey.PrefetchTasksUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope and qualifier metadata are empty, so this binding records no scope name and no
 * qualified dependency. Every get() builds a new use case object.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserSetupCloudFunctionUseCase_Factory implements Factory<UserSetupCloudFunctionUseCase> {
  private final Provider<PrefetchTasksUseCase> prefetchTasksUseCaseProvider;

  private final Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider;

  // Supplies the third constructor argument, the GetAllAvailableCohortsUseCase, under this field
  // name.
  private final Provider<GetAllAvailableCohortsUseCase> fetchAllAvailableCohortsUseCaseProvider;

  private final Provider<UserJourneysLocalDataSource> userJourneysLocalDataSourceProvider;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  // Only assigns the providers, with no null checks. A null provider shows up as a
  // NullPointerException on the first get(), not here.
  public UserSetupCloudFunctionUseCase_Factory(
      Provider<PrefetchTasksUseCase> prefetchTasksUseCaseProvider,
      Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider,
      Provider<GetAllAvailableCohortsUseCase> fetchAllAvailableCohortsUseCaseProvider,
      Provider<UserJourneysLocalDataSource> userJourneysLocalDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider) {
    this.prefetchTasksUseCaseProvider = prefetchTasksUseCaseProvider;
    this.getUserProgressMetaDataUseCaseProvider = getUserProgressMetaDataUseCaseProvider;
    this.fetchAllAvailableCohortsUseCaseProvider = fetchAllAvailableCohortsUseCaseProvider;
    this.userJourneysLocalDataSourceProvider = userJourneysLocalDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
  }

  @Override
  public UserSetupCloudFunctionUseCase get() {
    // Java evaluates the five provider calls left to right, so they run in field order. If one
    // throws, the later providers are not called and no use case is built.
    return newInstance(prefetchTasksUseCaseProvider.get(), getUserProgressMetaDataUseCaseProvider.get(), fetchAllAvailableCohortsUseCaseProvider.get(), userJourneysLocalDataSourceProvider.get(), userLocalDataSourceProvider.get());
  }

  public static UserSetupCloudFunctionUseCase_Factory create(
      Provider<PrefetchTasksUseCase> prefetchTasksUseCaseProvider,
      Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider,
      Provider<GetAllAvailableCohortsUseCase> fetchAllAvailableCohortsUseCaseProvider,
      Provider<UserJourneysLocalDataSource> userJourneysLocalDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider) {
    return new UserSetupCloudFunctionUseCase_Factory(prefetchTasksUseCaseProvider, getUserProgressMetaDataUseCaseProvider, fetchAllAvailableCohortsUseCaseProvider, userJourneysLocalDataSourceProvider, userLocalDataSourceProvider);
  }

  // The arguments are passed by position, so this order must stay aligned with the
  // UserSetupCloudFunctionUseCase constructor and with the call in get().
  public static UserSetupCloudFunctionUseCase newInstance(PrefetchTasksUseCase prefetchTasksUseCase,
      GetUserProgressMetaDataUseCase getUserProgressMetaDataUseCase,
      GetAllAvailableCohortsUseCase getAllAvailableCohortsUseCase,
      UserJourneysLocalDataSource userJourneysLocalDataSource,
      UserLocalDataSource userLocalDataSource) {
    return new UserSetupCloudFunctionUseCase(prefetchTasksUseCase, getUserProgressMetaDataUseCase, getAllAvailableCohortsUseCase, userJourneysLocalDataSource, userLocalDataSource);
  }
}
