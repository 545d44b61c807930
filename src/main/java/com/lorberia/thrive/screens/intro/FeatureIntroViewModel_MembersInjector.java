/*
 * Members injector for FeatureIntroViewModel whose injectMembers leaves the instance untouched;
 * dependencies come through FeatureIntroViewModel_Factory.
 */
package com.lorberia.thrive.screens.intro;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class FeatureIntroViewModel_MembersInjector implements MembersInjector<FeatureIntroViewModel> {
  @Override
  public void injectMembers(FeatureIntroViewModel instance) {
  }
}
