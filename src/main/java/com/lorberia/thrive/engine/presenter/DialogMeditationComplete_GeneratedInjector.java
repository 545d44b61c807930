/*
 * Hilt entry point installed in FragmentComponent that injects a DialogMeditationComplete.
 * Hilt_DialogMeditationComplete casts its component to this interface and calls it once, from
 * onAttach.
 */
package com.lorberia.thrive.engine.presenter;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = DialogMeditationComplete.class
)
@GeneratedEntryPoint
public interface DialogMeditationComplete_GeneratedInjector {
  void injectDialogMeditationComplete(DialogMeditationComplete dialogMeditationComplete);
}
