/*
 * Input-free Dagger factory for ChannelRepo that calls Repos.INSTANCE.providesChannelRepository on
 * each get and rejects a null result.
 */
package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.domain.repository.ChannelRepo;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Repos_ProvidesChannelRepositoryFactory implements Factory<ChannelRepo> {
  @Override
  public ChannelRepo get() {
    // With no scope recorded and no cache here, each get asks the module again; whether callers
    // share one repository is up to that method.
    return providesChannelRepository();
  }

  public static Repos_ProvidesChannelRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChannelRepo providesChannelRepository() {
    return Preconditions.checkNotNullFromProvides(Repos.INSTANCE.providesChannelRepository());
  }

  private static final class InstanceHolder {
    private static final Repos_ProvidesChannelRepositoryFactory INSTANCE = new Repos_ProvidesChannelRepositoryFactory();
  }
}
