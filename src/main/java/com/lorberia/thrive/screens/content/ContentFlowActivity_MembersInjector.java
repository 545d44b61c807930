/*
 * Fills the eventManager field of a ContentFlowActivity from a Provider of IEventManager.
 * injectMembers asks the Provider once per call and passes the value to the static
 * injectEventManager, which assigns it directly.
 */
package com.lorberia.thrive.screens.content;

import com.lorberia.thrive.engine.IEventManager;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContentFlowActivity_MembersInjector implements MembersInjector<ContentFlowActivity> {
  // Resolved lazily: get() is called only inside injectMembers.
  private final Provider<IEventManager> eventManagerProvider;

  public ContentFlowActivity_MembersInjector(Provider<IEventManager> eventManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<ContentFlowActivity> create(Provider<IEventManager> eventManagerProvider) {
    return new ContentFlowActivity_MembersInjector(eventManagerProvider);
  }

  // Each call takes a new value from the Provider and overwrites the field. The one-time guard
  // lives in Hilt_ContentFlowActivity's injected flag, not here.
  @Override
  public void injectMembers(ContentFlowActivity instance) {
    injectEventManager(instance, eventManagerProvider.get());
  }

  // Direct field write, so eventManager must be non-private and in this package. A null value is
  // stored as given.
  @InjectedFieldSignature("com.lorberia.thrive.screens.content.ContentFlowActivity.eventManager")
  public static void injectEventManager(ContentFlowActivity instance, IEventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
