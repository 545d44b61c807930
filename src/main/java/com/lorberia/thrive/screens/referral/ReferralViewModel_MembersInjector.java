/*
 * Member injector for ReferralViewModel whose injectMembers body is empty, so calling it changes
 * nothing. Dependencies arrive through the constructor in ReferralViewModel_Factory.
 */
package com.lorberia.thrive.screens.referral;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReferralViewModel_MembersInjector implements MembersInjector<ReferralViewModel> {
  @Override
  public void injectMembers(ReferralViewModel instance) {
  }
}
