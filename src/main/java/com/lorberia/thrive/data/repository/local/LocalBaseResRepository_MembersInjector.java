/*
 * Dagger members injector that fills the resourceProvider field of a LocalBaseResRepository that
 * has already been constructed. injectMembers asks the provider for a ResourceProvider on each
 * call and passes it to injectResourceProvider, which assigns the field directly. The type
 * parameter T is only carried through.
 */
package com.lorberia.thrive.data.repository.local;

import com.lorberia.thrive.common.utils.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class LocalBaseResRepository_MembersInjector<T> implements MembersInjector<LocalBaseResRepository<T>> {
  private final Provider<ResourceProvider> resourceProvider;

  public LocalBaseResRepository_MembersInjector(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  public static <T> MembersInjector<LocalBaseResRepository<T>> create(
      Provider<ResourceProvider> resourceProvider) {
    return new LocalBaseResRepository_MembersInjector<T>(resourceProvider);
  }

  @Override
  public void injectMembers(LocalBaseResRepository<T> instance) {
    injectResourceProvider(instance, resourceProvider.get());
  }

  @InjectedFieldSignature(
      "com.lorberia.thrive.data.repository.local.LocalBaseResRepository.resourceProvider"
  )
  public static <T> void injectResourceProvider(LocalBaseResRepository<T> instance,
      ResourceProvider resourceProvider) {
    // Plain assignment, so calling this again replaces any earlier value.
    instance.resourceProvider = resourceProvider;
  }
}
