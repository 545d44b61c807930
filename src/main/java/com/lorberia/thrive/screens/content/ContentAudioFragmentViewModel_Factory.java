package com.lorberia.thrive.screens.content;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Supplies ContentAudioFragmentViewModel instances to the Dagger graph through get(); it takes no
 * dependencies.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContentAudioFragmentViewModel_Factory implements Factory<ContentAudioFragmentViewModel> {
  @Override
  public final ContentAudioFragmentViewModel get() {
    new ContentAudioFragmentViewModel();
    throw null;
  }
}
