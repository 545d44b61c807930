/*
 * Member injector for BaseViewModel, which has no fields to fill, so injectMembers does nothing;
 * create returns a new injector on each call rather than a shared one.
 */
package com.lorberia.thrive.common;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  public BaseViewModel_MembersInjector() {
  }

  public static MembersInjector<BaseViewModel> create() {
    return new BaseViewModel_MembersInjector();
  }

  @Override
  public void injectMembers(BaseViewModel instance) {
  }
}
