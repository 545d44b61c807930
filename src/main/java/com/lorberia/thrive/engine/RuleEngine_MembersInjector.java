package com.lorberia.thrive.engine;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class RuleEngine_MembersInjector implements MembersInjector<RuleEngine> {
  /**
   * No members are injected, so the instance is left unchanged.
   */
  @Override
  public void injectMembers(RuleEngine instance) {
  }
}
