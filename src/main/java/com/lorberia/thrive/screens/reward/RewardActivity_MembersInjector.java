/*
 * Member injector for RewardActivity whose injectMembers body is empty, so calling it sets no
 * fields on the activity.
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
public final class RewardActivity_MembersInjector implements MembersInjector<RewardActivity> {
  @Override
  public void injectMembers(RewardActivity instance) {
  }
}
