/*
 * Builds EventService objects for Dagger by taking an EventRepository from the held provider and
 * passing it to the service's constructor. The provider is asked on every get(), so two services
 * share one repository only if that provider returns the same one.
 */
package com.lorberia.thrive.engine.domain.usecase;

import com.lorberia.thrive.engine.data.repository.EventRepository;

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
public final class EventService_Factory implements Factory<EventService> {
  private final Provider<EventRepository> eventRepositoryProvider;

  public EventService_Factory(Provider<EventRepository> eventRepositoryProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  @Override
  public EventService get() {
    // The repository is fetched before the service exists, so the constructor receives it ready to
    // use.
    return newInstance(eventRepositoryProvider.get());
  }

  public static EventService_Factory create(Provider<EventRepository> eventRepositoryProvider) {
    return new EventService_Factory(eventRepositoryProvider);
  }

  public static EventService newInstance(EventRepository eventRepository) {
    return new EventService(eventRepository);
  }
}
