package com.lorberia.thrive;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Members injector for ThriveApplication; it declares no injection methods.
 */
@QualifierMetadata
@DaggerGenerated
public final class ThriveApplication_MembersInjector implements MembersInjector<ThriveApplication> {
}
