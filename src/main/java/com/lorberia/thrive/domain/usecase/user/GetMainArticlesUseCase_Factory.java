/*
 * Builds GetMainArticlesUseCase objects whose only dependency is a CoroutineDispatcher, resolved
 * from the stored provider on every get().
 */
package com.lorberia.thrive.domain.usecase.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetMainArticlesUseCase_Factory implements Factory<GetMainArticlesUseCase> {
  /**
   * The dispatcher is requested under the IoDispatcher qualifier recorded in the class metadata.
   */
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetMainArticlesUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetMainArticlesUseCase get() {
    return newInstance(coroutineDispatcherProvider.get());
  }

  public static GetMainArticlesUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetMainArticlesUseCase_Factory(coroutineDispatcherProvider);
  }

  /**
   * Takes the dispatcher directly, so it can build the use case without any provider; get() routes
   * through here, so both paths construct it the same way.
   */
  public static GetMainArticlesUseCase newInstance(CoroutineDispatcher coroutineDispatcher) {
    return new GetMainArticlesUseCase(coroutineDispatcher);
  }
}
