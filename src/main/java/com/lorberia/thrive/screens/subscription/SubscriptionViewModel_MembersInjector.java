/*
 * Members injector for SubscriptionViewModel; its injectMembers body is empty, so injecting an
 * instance sets no fields.
 */
package com.lorberia.thrive.screens.subscription;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionViewModel_MembersInjector implements MembersInjector<SubscriptionViewModel> {
  @Override
  public void injectMembers(SubscriptionViewModel instance) {
  }
}
