/*
 * Input-free Dagger factory for SubscriptionRepo, delegating every get to
 * Repos.INSTANCE.provideSubscriptionRepository and throwing NullPointerException if it returns
 * null.
 */
package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.domain.repository.SubscriptionRepo;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Repos_ProvideSubscriptionRepositoryFactory implements Factory<SubscriptionRepo> {
  @Override
  public SubscriptionRepo get() {
    return provideSubscriptionRepository();
  }

  public static Repos_ProvideSubscriptionRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubscriptionRepo provideSubscriptionRepository() {
    return Preconditions.checkNotNullFromProvides(Repos.INSTANCE.provideSubscriptionRepository());
  }

  // One factory per class loader, created on the first create call through the holder idiom, so
  // repeated create calls return the same object.
  private static final class InstanceHolder {
    private static final Repos_ProvideSubscriptionRepositoryFactory INSTANCE = new Repos_ProvideSubscriptionRepositoryFactory();
  }
}
