/*
 * Member injector for RewardViewModel whose injectMembers is empty, so calling it changes nothing.
 * Dependencies are passed through the constructor in RewardViewModel_Factory instead.
 */
package com.lorberia.thrive.screens.reward;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RewardViewModel_MembersInjector implements MembersInjector<RewardViewModel> {
  @Override
  public void injectMembers(RewardViewModel instance) {
  }
}
