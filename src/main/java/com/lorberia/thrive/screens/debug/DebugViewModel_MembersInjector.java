/*
 * Member injector for DebugViewModel. injectMembers sets no fields, so all its dependencies come
 * through the constructor in DebugViewModel_Factory.
 */
package com.lorberia.thrive.screens.debug;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DebugViewModel_MembersInjector implements MembersInjector<DebugViewModel> {
  @Override
  public void injectMembers(DebugViewModel instance) {
  }
}
