/*
 * Dagger factory type for MusicServiceConnection; it stores no providers and, unlike the view
 * model factories beside it, offers no create or newInstance helpers.
 */
package com.lorberia.thrive.media;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MusicServiceConnection_Factory implements Factory<MusicServiceConnection> {
  @Override
  public final MusicServiceConnection get() {
    throw null;
  }
}
