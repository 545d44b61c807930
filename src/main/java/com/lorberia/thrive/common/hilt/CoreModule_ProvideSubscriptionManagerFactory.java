/*
 * Dagger factory for the Singleton-scoped PurchaseManager: get reads the application-qualified
 * Context and a RecordSubscriptionsUseCase and passes both to
 * CoreModule.INSTANCE.provideSubscriptionManager, throwing if it returns null.
 */
package com.lorberia.thrive.common.hilt;

import android.content.Context;
import com.lorberia.thrive.domain.usecase.subscription.RecordSubscriptionsUseCase;
import com.lorberia.thrive.service.PurchaseManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoreModule_ProvideSubscriptionManagerFactory implements Factory<PurchaseManager> {
  // Per the ApplicationContext qualifier in the metadata, this is the application context, which
  // outlives any single screen.
  private final Provider<Context> contextProvider;

  private final Provider<RecordSubscriptionsUseCase> recordSubscriptionsUseCaseProvider;

  public CoreModule_ProvideSubscriptionManagerFactory(Provider<Context> contextProvider, Provider<RecordSubscriptionsUseCase> recordSubscriptionsUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.recordSubscriptionsUseCaseProvider = recordSubscriptionsUseCaseProvider;
  }

  @Override
  public PurchaseManager get() {
    // No cache here: two get calls make two module calls, so holding one PurchaseManager for the
    // app is not done by this class.
    return provideSubscriptionManager(contextProvider.get(), recordSubscriptionsUseCaseProvider.get());
  }

  public static CoreModule_ProvideSubscriptionManagerFactory create(Provider<Context> contextProvider, Provider<RecordSubscriptionsUseCase> recordSubscriptionsUseCaseProvider) {
    return new CoreModule_ProvideSubscriptionManagerFactory(contextProvider, recordSubscriptionsUseCaseProvider);
  }

  // For callers that already have both values; the context comes first, then the use case.
  public static PurchaseManager provideSubscriptionManager(Context context, RecordSubscriptionsUseCase recordSubscriptionsUseCase) {
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.provideSubscriptionManager(context, recordSubscriptionsUseCase));
  }
}
