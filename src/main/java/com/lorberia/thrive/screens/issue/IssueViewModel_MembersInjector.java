/*
 * Member injector for IssueViewModel whose injectMembers is empty, so calling it leaves the
 * instance unchanged. Dependencies arrive through the constructor in IssueViewModel_Factory
 * instead.
 */
package com.lorberia.thrive.screens.issue;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IssueViewModel_MembersInjector implements MembersInjector<IssueViewModel> {
  @Override
  public void injectMembers(IssueViewModel instance) {
  }
}
