package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.data.repository.remote.ChannelRepoImpl;
import com.lorberia.thrive.domain.repository.ChannelRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Repos_ProvidesChannelRepositoryFactory implements Factory<ChannelRepo> {
  @Override
  public final ChannelRepo get() {
    // A new ChannelRepoImpl on each call, returned through its ChannelRepo type.
    return new ChannelRepoImpl();
  }

  public static final class InstanceHolder {
  }
}
