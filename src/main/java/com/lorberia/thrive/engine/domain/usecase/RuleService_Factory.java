/*
 * Builds RuleService objects for Dagger by handing each one a RuleRepository obtained from the
 * stored provider at the time get() runs.
 */
package com.lorberia.thrive.engine.domain.usecase;

import com.lorberia.thrive.engine.data.repository.RuleRepository;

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
public final class RuleService_Factory implements Factory<RuleService> {
  private final Provider<RuleRepository> ruleRepositoryProvider;

  public RuleService_Factory(Provider<RuleRepository> ruleRepositoryProvider) {
    this.ruleRepositoryProvider = ruleRepositoryProvider;
  }

  @Override
  public RuleService get() {
    // The provider is queried on each call rather than once in the constructor, so the factory can
    // be created before any RuleRepository exists.
    return newInstance(ruleRepositoryProvider.get());
  }

  public static RuleService_Factory create(Provider<RuleRepository> ruleRepositoryProvider) {
    return new RuleService_Factory(ruleRepositoryProvider);
  }

  public static RuleService newInstance(RuleRepository ruleRepository) {
    return new RuleService(ruleRepository);
  }
}
