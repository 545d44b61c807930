/*
 * Entry point installed in the fragment component; Hilt_FragmentAccountHome casts the generated
 * component to this type and calls injectFragmentAccountHome at most once.
 */
package com.lorberia.thrive.screens.home.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = FragmentAccountHome.class)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface FragmentAccountHome_GeneratedInjector {
  void injectFragmentAccountHome(FragmentAccountHome unsafeCastedInput);
}
