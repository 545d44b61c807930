package com.lorberia.thrive.engine;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class EventManager_Factory implements Factory<EventManager> {
  @Override
  public EventManager get() {
    // Calling get() always throws a NullPointerException; this factory never yields an
    // EventManager.
    throw null;
  }
}
