/*
 * Supplies the URL-fetching use case to Dagger from a single coroutine dispatcher provider. get()
 * reads that provider and newInstance calls the use case constructor with the dispatcher. The
 * factory holds no instance, so each get() builds a fresh one.
 */
package com.lorberia.thrive.domain.usecase.surveys;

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
public final class FetchCannyURLUseCase_Factory implements Factory<FetchCannyURLUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public FetchCannyURLUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public FetchCannyURLUseCase get() {
    // The dispatcher is fetched anew on each call and never cached in the factory.
    return newInstance(coroutineDispatcherProvider.get());
  }

  public static FetchCannyURLUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new FetchCannyURLUseCase_Factory(coroutineDispatcherProvider);
  }

  // Static, so code that already holds a dispatcher can build the use case without any provider.
  public static FetchCannyURLUseCase newInstance(CoroutineDispatcher coroutineDispatcher) {
    return new FetchCannyURLUseCase(coroutineDispatcher);
  }
}
