/*
 * Builds an AtomViewModelFactory from a map of ViewModel classes to providers of ViewModel
 * instances. get() fetches the map from its provider and constructs a new factory on every call,
 * so nothing is cached. newAtomViewModelFactory does the same for a map already at hand.
 */
package com.lorberia.thrive.common.dagger;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class AtomViewModelFactory_Factory implements Factory<AtomViewModelFactory> {
  /**
   * Each map value is itself a Provider, so this class never creates a ViewModel.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public AtomViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public AtomViewModelFactory get() {
    return new AtomViewModelFactory(creatorsProvider.get());
  }

  public static AtomViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new AtomViewModelFactory_Factory(creatorsProvider);
  }

  public static AtomViewModelFactory newAtomViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new AtomViewModelFactory(creators);
  }
}
