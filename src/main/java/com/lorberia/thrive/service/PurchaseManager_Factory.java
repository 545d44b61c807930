/*
 * Creates PurchaseManager instances from a Context provider and a subscription-recording use case
 * provider. create only stores the providers. Each get call reads both providers and passes the
 * values to newInstance, so every call builds a new manager.
 */
package com.lorberia.thrive.service;

import android.content.Context;
import com.lorberia.thrive.domain.usecase.subscription.RecordSubscriptionsUseCase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PurchaseManager_Factory implements Factory<PurchaseManager> {
  private final Provider<Context> contextProvider;

  private final Provider<RecordSubscriptionsUseCase> recordSubscriptionsUseCaseProvider;

  public PurchaseManager_Factory(Provider<Context> contextProvider, Provider<RecordSubscriptionsUseCase> recordSubscriptionsUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.recordSubscriptionsUseCaseProvider = recordSubscriptionsUseCaseProvider;
  }

  @Override
  public PurchaseManager get() {
    return newInstance(contextProvider.get(), recordSubscriptionsUseCaseProvider.get());
  }

  public static PurchaseManager_Factory create(Provider<Context> contextProvider, Provider<RecordSubscriptionsUseCase> recordSubscriptionsUseCaseProvider) {
    return new PurchaseManager_Factory(contextProvider, recordSubscriptionsUseCaseProvider);
  }

  // Constructs a manager directly from values already in hand, in the same argument order as the
  // PurchaseManager constructor.
  public static PurchaseManager newInstance(Context context, RecordSubscriptionsUseCase recordSubscriptionsUseCase) {
    return new PurchaseManager(context, recordSubscriptionsUseCase);
  }
}
