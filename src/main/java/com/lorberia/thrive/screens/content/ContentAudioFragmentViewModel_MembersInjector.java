package com.lorberia.thrive.screens.content;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ContentAudioFragmentViewModel_MembersInjector implements MembersInjector<ContentAudioFragmentViewModel> {
  /**
   * ContentAudioFragmentViewModel has no injected fields, so this does nothing.
   */
  @Override
  public void injectMembers(ContentAudioFragmentViewModel instance) {
  }
}
