package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.data.repository.remote.SubscriptionRepoImpl;
import com.lorberia.thrive.domain.repository.SubscriptionRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Repos_ProvideSubscriptionRepositoryFactory implements Factory<SubscriptionRepo> {
  @Override
  public final SubscriptionRepo get() {
    // A new SubscriptionRepoImpl on each call, returned through its SubscriptionRepo type.
    return new SubscriptionRepoImpl();
  }

  public static final class InstanceHolder {
  }
}
