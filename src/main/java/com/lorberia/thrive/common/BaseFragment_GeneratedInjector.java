/*
 * Hilt entry point in the fragment component; Hilt_BaseFragment casts its component to it and
 * calls inject on first attach.
 */
package com.lorberia.thrive.common;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = BaseFragment.class)
@GeneratedEntryPoint
public interface BaseFragment_GeneratedInjector {
  void inject(BaseFragment baseFragment);
}
