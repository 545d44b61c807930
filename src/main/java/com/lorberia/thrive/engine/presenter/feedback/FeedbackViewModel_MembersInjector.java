/*
 * Members injector for FeedbackViewModel that refuses to run: any injectMembers call throws
 * IllegalStateException.
 */
package com.lorberia.thrive.engine.presenter.feedback;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class FeedbackViewModel_MembersInjector implements MembersInjector<FeedbackViewModel> {
  @Override
  public void injectMembers(FeedbackViewModel instance) {
    throw new IllegalStateException("Please don't use hilt versions of the viewModel in production");
  }
}
