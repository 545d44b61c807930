/*
 * Supplies AddMainArticlesUseCase objects to Dagger from five providers: a user progress
 * repository, three other use cases and a coroutine dispatcher. On each get(), the providers are
 * read in declaration order and the results are passed to newInstance, which calls the use case
 * constructor. The three use case dependencies are therefore obtained only when get() runs. The
 * factory itself stores nothing but the providers.
 */
package com.lorberia.thrive.domain.usecase.user;

import com.lorberia.thrive.domain.repository.UserProgressRepo;
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase;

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
    "rawtypes"
})
public final class AddMainArticlesUseCase_Factory implements Factory<AddMainArticlesUseCase> {
  private final Provider<UserProgressRepo> progressRepoProvider;

  // One of three use case providers this factory depends on; GetMainArticlesUseCase and
  // GetUserUseCase share the same package as the built use case, while this one comes from the
  // userprogress package.
  private final Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider;

  private final Provider<GetMainArticlesUseCase> getMainArticlesUseCaseProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  // Named dispatcherProvider rather than coroutineDispatcherProvider as in the neighbouring
  // factories; the name is used consistently in the constructor, create and get().
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AddMainArticlesUseCase_Factory(Provider<UserProgressRepo> progressRepoProvider,
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<GetMainArticlesUseCase> getMainArticlesUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.progressRepoProvider = progressRepoProvider;
    this.getOffsetUserDayProgressUseCaseProvider = getOffsetUserDayProgressUseCaseProvider;
    this.getMainArticlesUseCaseProvider = getMainArticlesUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AddMainArticlesUseCase get() {
    // Resolves all five dependencies in a fixed order: repository, offset day progress use case,
    // main articles use case, user use case, dispatcher. Each call produces a new use case; the
    // dependencies may or may not be shared, depending on their own bindings.
    return newInstance(progressRepoProvider.get(), getOffsetUserDayProgressUseCaseProvider.get(), getMainArticlesUseCaseProvider.get(), getUserUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static AddMainArticlesUseCase_Factory create(
      Provider<UserProgressRepo> progressRepoProvider,
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<GetMainArticlesUseCase> getMainArticlesUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // Stores the five providers without calling any of them.
    return new AddMainArticlesUseCase_Factory(progressRepoProvider, getOffsetUserDayProgressUseCaseProvider, getMainArticlesUseCaseProvider, getUserUseCaseProvider, dispatcherProvider);
  }

  public static AddMainArticlesUseCase newInstance(UserProgressRepo progressRepo,
      GetOffsetUserDayProgressUseCase getOffsetUserDayProgressUseCase,
      GetMainArticlesUseCase getMainArticlesUseCase, GetUserUseCase getUserUseCase,
      CoroutineDispatcher dispatcher) {
    // The parameter order matches get(): repository, the three use cases, then the dispatcher. All
    // five types differ, so a misordered call would not compile.
    return new AddMainArticlesUseCase(progressRepo, getOffsetUserDayProgressUseCase, getMainArticlesUseCase, getUserUseCase, dispatcher);
  }
}
