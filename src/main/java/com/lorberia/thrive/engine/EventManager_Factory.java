/*
 * Dagger factory that builds an EventManager through its constructor from four injected
 * dependencies. Each get() call asks every provider for a value and passes the results to
 * newInstance, so the providers, not this factory, decide whether those dependencies are shared or
 * created fresh. create() wraps the providers for the generated component, and newInstance()
 * builds the object directly from ready values.
 */
package com.lorberia.thrive.engine;

import com.lorberia.thrive.engine.domain.usecase.EventService;
import com.lorberia.thrive.engine.domain.usecase.UIDService;
import com.lorberia.thrive.engine.presenter.PresenterBuilder;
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
public final class EventManager_Factory implements Factory<EventManager> {
  // Each provider field feeds one constructor argument; create() and the constructor take them in
  // the same order that the EventManager constructor expects.
  private final Provider<EventService> eventServiceProvider;

  private final Provider<RuleEngine> ruleEngineProvider;

  private final Provider<PresenterBuilder> presenterBuilderProvider;

  private final Provider<UIDService> uidServiceProvider;

  public EventManager_Factory(Provider<EventService> eventServiceProvider, Provider<RuleEngine> ruleEngineProvider, Provider<PresenterBuilder> presenterBuilderProvider, Provider<UIDService> uidServiceProvider) {
    this.eventServiceProvider = eventServiceProvider;
    this.ruleEngineProvider = ruleEngineProvider;
    this.presenterBuilderProvider = presenterBuilderProvider;
    this.uidServiceProvider = uidServiceProvider;
  }

  @Override
  public EventManager get() {
    // Providers are queried on every call rather than once in the constructor, so scoping is left
    // to the providers.
    return newInstance(eventServiceProvider.get(), ruleEngineProvider.get(), presenterBuilderProvider.get(), uidServiceProvider.get());
  }

  public static EventManager_Factory create(Provider<EventService> eventServiceProvider, Provider<RuleEngine> ruleEngineProvider, Provider<PresenterBuilder> presenterBuilderProvider, Provider<UIDService> uidServiceProvider) {
    return new EventManager_Factory(eventServiceProvider, ruleEngineProvider, presenterBuilderProvider, uidServiceProvider);
  }

  // Skips the providers entirely; callers must supply all four dependencies themselves.
  public static EventManager newInstance(EventService eventService, RuleEngine ruleEngine, PresenterBuilder presenterBuilder, UIDService uidService) {
    return new EventManager(eventService, ruleEngine, presenterBuilder, uidService);
  }
}
