/*
 * Members injector for SurveyViewModel; injectMembers has an empty body, so it sets no fields on
 * the instance.
 */
package com.lorberia.thrive.screens.survey;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SurveyViewModel_MembersInjector implements MembersInjector<SurveyViewModel> {
  @Override
  public void injectMembers(SurveyViewModel instance) {
  }
}
