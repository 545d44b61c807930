/*
 * Entry point the fragment component exposes for injecting a DialogJourneySwitch;
 * Hilt_DialogJourneySwitch casts its component to this interface on first attach and calls its
 * single method.
 */
package com.lorberia.thrive.screens.home.journeys.dialogs;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = DialogJourneySwitch.class
)
@GeneratedEntryPoint
public interface DialogJourneySwitch_GeneratedInjector {
  void injectDialogJourneySwitch(DialogJourneySwitch dialogJourneySwitch);
}
