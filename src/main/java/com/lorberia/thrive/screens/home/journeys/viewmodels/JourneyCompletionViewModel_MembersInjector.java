/*
 * No-op members injector for JourneyCompletionViewModel; its use cases arrive through
 * JourneyCompletionViewModel_Factory's constructor call, so nothing is set here.
 */
package com.lorberia.thrive.screens.home.journeys.viewmodels;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class JourneyCompletionViewModel_MembersInjector implements MembersInjector<JourneyCompletionViewModel> {
  @Override
  public void injectMembers(JourneyCompletionViewModel instance) {
  }
}
