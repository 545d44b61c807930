/*
 * Builds AwardOneMonthExtensionUseCase objects for dependency injection from one coroutine
 * dispatcher supplied through a Provider. The dispatcher is looked up inside get(), not when the
 * factory is created, and newInstance is the single path to the use case constructor.
 */
package com.lorberia.thrive.domain.usecase.referral;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The empty scope entry means nothing is cached, so each get() returns a new use case. The
 * qualifier entry ties the dispatcher to the IoDispatcher binding.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class AwardOneMonthExtensionUseCase_Factory implements Factory<AwardOneMonthExtensionUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AwardOneMonthExtensionUseCase_Factory(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AwardOneMonthExtensionUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static AwardOneMonthExtensionUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AwardOneMonthExtensionUseCase_Factory(dispatcherProvider);
  }

  public static AwardOneMonthExtensionUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new AwardOneMonthExtensionUseCase(dispatcher);
  }
}
