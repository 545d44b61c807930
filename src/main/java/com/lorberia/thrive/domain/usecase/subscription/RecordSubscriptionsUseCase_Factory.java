/*
 * Constructs RecordSubscriptionsUseCase objects from a SubscriptionRepo provider and a
 * CoroutineDispatcher provider. The constructor and create only store the providers. get()
 * resolves the repo and then the dispatcher and passes both to newInstance, which calls the use
 * case constructor, so each get() returns a separate instance.
 */
package com.lorberia.thrive.domain.usecase.subscription;

import com.lorberia.thrive.domain.repository.SubscriptionRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The scope metadata is empty, and the qualifier metadata lists IoDispatcher as used by a
 * dependency.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RecordSubscriptionsUseCase_Factory implements Factory<RecordSubscriptionsUseCase> {
  // Provider of the repository given to every use case built by get().
  private final Provider<SubscriptionRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public RecordSubscriptionsUseCase_Factory(Provider<SubscriptionRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public RecordSubscriptionsUseCase get() {
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static RecordSubscriptionsUseCase_Factory create(
      Provider<SubscriptionRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new RecordSubscriptionsUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  // Direct construction path for callers that already have both values.
  public static RecordSubscriptionsUseCase newInstance(SubscriptionRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new RecordSubscriptionsUseCase(repo, coroutineDispatcher);
  }
}
