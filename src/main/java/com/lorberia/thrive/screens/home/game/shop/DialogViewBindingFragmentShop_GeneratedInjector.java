/*
 * Declares the entry point the fragment component exposes for filling a
 * DialogViewBindingFragmentShop's injected members; Hilt_DialogViewBindingFragmentShop casts its
 * component to this interface during onAttach.
 */
package com.lorberia.thrive.screens.home.game.shop;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = DialogViewBindingFragmentShop.class
)
@GeneratedEntryPoint
public interface DialogViewBindingFragmentShop_GeneratedInjector {
  void injectDialogViewBindingFragmentShop(DialogViewBindingFragmentShop dialogViewBindingFragmentShop);
}
