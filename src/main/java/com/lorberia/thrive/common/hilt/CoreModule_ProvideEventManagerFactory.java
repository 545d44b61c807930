/*
 * Dagger factory for the Singleton-scoped IEventManager. It gathers an EventService, a RuleEngine,
 * a PresenterBuilder and a UIDService from providers and passes them to
 * CoreModule.INSTANCE.provideEventManager, whose result must not be null.
 */
package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.engine.IEventManager;
import com.lorberia.thrive.engine.RuleEngine;
import com.lorberia.thrive.engine.domain.usecase.EventService;
import com.lorberia.thrive.engine.domain.usecase.UIDService;
import com.lorberia.thrive.engine.presenter.PresenterBuilder;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoreModule_ProvideEventManagerFactory implements Factory<IEventManager> {
  // All four inputs are providers, so their creation waits for get, and every get asks all four
  // again.
  private final Provider<EventService> eventServiceProvider;

  private final Provider<RuleEngine> ruleEngineProvider;

  private final Provider<PresenterBuilder> presenterBuilderProvider;

  private final Provider<UIDService> uidServiceProvider;

  public CoreModule_ProvideEventManagerFactory(Provider<EventService> eventServiceProvider, Provider<RuleEngine> ruleEngineProvider, Provider<PresenterBuilder> presenterBuilderProvider, Provider<UIDService> uidServiceProvider) {
    this.eventServiceProvider = eventServiceProvider;
    this.ruleEngineProvider = ruleEngineProvider;
    this.presenterBuilderProvider = presenterBuilderProvider;
    this.uidServiceProvider = uidServiceProvider;
  }

  // The Singleton scope above is recorded as metadata only; this method keeps no cache.
  @Override
  public IEventManager get() {
    // Arguments are read left to right: event service, rule engine, presenter builder, then UID
    // service. If the rule engine provider throws, the event service already built is discarded
    // and no manager results.
    return provideEventManager(eventServiceProvider.get(), ruleEngineProvider.get(), presenterBuilderProvider.get(), uidServiceProvider.get());
  }

  public static CoreModule_ProvideEventManagerFactory create(Provider<EventService> eventServiceProvider, Provider<RuleEngine> ruleEngineProvider, Provider<PresenterBuilder> presenterBuilderProvider, Provider<UIDService> uidServiceProvider) {
    return new CoreModule_ProvideEventManagerFactory(eventServiceProvider, ruleEngineProvider, presenterBuilderProvider, uidServiceProvider);
  }

  // Static route for callers holding the four values already; it skips the providers but keeps the
  // null check on the module's result.
  public static IEventManager provideEventManager(EventService eventService, RuleEngine ruleEngine, PresenterBuilder presenterBuilder, UIDService uidService) {
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.provideEventManager(eventService, ruleEngine, presenterBuilder, uidService));
  }
}
