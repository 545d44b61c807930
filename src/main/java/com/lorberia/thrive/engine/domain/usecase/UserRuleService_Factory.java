/*
 * Builds UserRuleService objects for Dagger through constructor injection: get() takes a
 * UserRuleRepository from the stored provider and passes it to newInstance(), which calls the
 * service constructor.
 */
package com.lorberia.thrive.engine.domain.usecase;

import com.lorberia.thrive.engine.data.repository.UserRuleRepository;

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
    "rawtypes"
})
public final class UserRuleService_Factory implements Factory<UserRuleService> {
  private final Provider<UserRuleRepository> userRuleRepositoryProvider;

  public UserRuleService_Factory(Provider<UserRuleRepository> userRuleRepositoryProvider) {
    this.userRuleRepositoryProvider = userRuleRepositoryProvider;
  }

  @Override
  public UserRuleService get() {
    // Each call gives a fresh service; if the provider returns the same repository each time, all
    // services built here share that repository.
    return newInstance(userRuleRepositoryProvider.get());
  }

  public static UserRuleService_Factory create(
      Provider<UserRuleRepository> userRuleRepositoryProvider) {
    return new UserRuleService_Factory(userRuleRepositoryProvider);
  }

  public static UserRuleService newInstance(UserRuleRepository userRuleRepository) {
    return new UserRuleService(userRuleRepository);
  }
}
