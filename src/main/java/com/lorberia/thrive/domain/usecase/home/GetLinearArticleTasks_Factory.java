/*
 * Supplies GetLinearArticleTasks, whose only dependency is a coroutine dispatcher qualified as
 * IoDispatcher. get reads the stored provider and passes the dispatcher to newInstance, which
 * calls the constructor.
 */
package com.lorberia.thrive.domain.usecase.home;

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
public final class GetLinearArticleTasks_Factory implements Factory<GetLinearArticleTasks> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetLinearArticleTasks_Factory(Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetLinearArticleTasks get() {
    // The provider is read on each call, so every returned use case is new, while the dispatcher
    // it receives depends on what that provider returns.
    return newInstance(coroutineDispatcherProvider.get());
  }

  public static GetLinearArticleTasks_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetLinearArticleTasks_Factory(coroutineDispatcherProvider);
  }

  public static GetLinearArticleTasks newInstance(CoroutineDispatcher coroutineDispatcher) {
    return new GetLinearArticleTasks(coroutineDispatcher);
  }
}
