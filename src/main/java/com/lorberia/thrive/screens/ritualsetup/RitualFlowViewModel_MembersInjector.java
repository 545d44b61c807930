/*
 * Meets Dagger's MembersInjector contract for RitualFlowViewModel, and injectMembers leaves the
 * instance unchanged because no member is injected.
 */
package com.lorberia.thrive.screens.ritualsetup;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class RitualFlowViewModel_MembersInjector implements MembersInjector<RitualFlowViewModel> {
  @Override
  public void injectMembers(RitualFlowViewModel instance) {
  }
}
