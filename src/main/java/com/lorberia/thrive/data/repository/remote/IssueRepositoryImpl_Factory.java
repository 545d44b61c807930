/*
 * Supplies IssueRepositoryImpl objects, which need no dependencies, through one shared factory;
 * each get call constructs a new repository.
 */
package com.lorberia.thrive.data.repository.remote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IssueRepositoryImpl_Factory implements Factory<IssueRepositoryImpl> {
  @Override
  public IssueRepositoryImpl get() {
    return newInstance();
  }

  /**
   * Hands back the single holder-held factory on every call, so no factory is allocated per use.
   */
  public static IssueRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IssueRepositoryImpl newInstance() {
    return new IssueRepositoryImpl();
  }

  /**
   * Initialized on first access only, so INSTANCE is built once and lazily under JVM
   * class-initialization locking.
   */
  public static final class InstanceHolder {
    private static final IssueRepositoryImpl_Factory INSTANCE = new IssueRepositoryImpl_Factory();

    private InstanceHolder() {}
  }
}
