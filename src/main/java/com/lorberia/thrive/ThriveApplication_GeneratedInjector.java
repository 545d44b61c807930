/*
 * An entry point installed in the singleton component. Hilt_ThriveApplication casts its component
 * to this type and calls inject on the application.
 */
package com.lorberia.thrive;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = ThriveApplication.class)
@GeneratedEntryPoint
@InstallIn({SingletonComponent.class})
public interface ThriveApplication_GeneratedInjector {
   void inject(ThriveApplication application);
}
