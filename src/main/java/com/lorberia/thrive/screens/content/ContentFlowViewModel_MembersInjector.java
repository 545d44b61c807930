/*
 * MembersInjector for ContentFlowViewModel whose injectMembers leaves the instance unchanged and
 * sets no field.
 */
package com.lorberia.thrive.screens.content;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ContentFlowViewModel_MembersInjector implements MembersInjector<ContentFlowViewModel> {
  @Override
  public void injectMembers(ContentFlowViewModel instance) {
  }
}
