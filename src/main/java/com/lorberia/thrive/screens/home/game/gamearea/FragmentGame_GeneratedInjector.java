/*
 * Entry point installed in the fragment component; Hilt_FragmentGame casts its component to it to
 * call inject on itself.
 */
package com.lorberia.thrive.screens.home.game.gamearea;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = FragmentGame.class)
public interface FragmentGame_GeneratedInjector {
    void inject(FragmentGame fragmentGame);
}
