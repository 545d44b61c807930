/*
 * Entry point installed in the fragment component; Hilt_DarkModeDialog casts its generated
 * component to this type and calls injectDarkModeDialog once, on first attach.
 */
package com.lorberia.thrive.screens.home.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = DarkModeDialog.class)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface DarkModeDialog_GeneratedInjector {
  void injectDarkModeDialog(DarkModeDialog unsafeCastedInput);
}
