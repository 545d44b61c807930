/*
 * Entry point in the fragment component whose injectFragment fills a SignInFragment's injected
 * members; Hilt_SignInFragment casts its component to this type to call it.
 */
package com.lorberia.thrive.screens.signin;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SignInFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SignInFragment_GeneratedInjector {
  void injectFragment(SignInFragment signInFragment);
}
