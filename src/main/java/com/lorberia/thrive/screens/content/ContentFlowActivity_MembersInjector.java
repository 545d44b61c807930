package com.lorberia.thrive.screens.content;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ContentFlowActivity_MembersInjector implements MembersInjector<ContentFlowActivity> {
  /**
   * ContentFlowActivity has no injected fields, so this does nothing.
   */
  @Override
  public void injectMembers(ContentFlowActivity instance) {
  }
}
