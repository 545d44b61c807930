/*
 * Members injector for MediaPlaybackService, built through create or the public constructor.
 */
package com.lorberia.thrive.service;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Declares no members, so injecting a MediaPlaybackService sets no fields.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaPlaybackService_MembersInjector implements MembersInjector<MediaPlaybackService> {
  public MediaPlaybackService_MembersInjector() {
  }

  // Returns a new injector on each call rather than a shared one; since it holds no state, every
  // instance behaves the same.
  public static MembersInjector<MediaPlaybackService> create() {
    return new MediaPlaybackService_MembersInjector();
  }

  @Override
  public void injectMembers(MediaPlaybackService instance) {
  }
}
