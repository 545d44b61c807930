/*
 * Member injector for ContributionViewModel. injectMembers sets no fields, so the view model's
 * dependencies arrive only through the constructor call in its factory.
 */
package com.lorberia.thrive.screens.contribution;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ContributionViewModel_MembersInjector implements MembersInjector<ContributionViewModel> {
  @Override
  public void injectMembers(ContributionViewModel instance) {
  }
}
