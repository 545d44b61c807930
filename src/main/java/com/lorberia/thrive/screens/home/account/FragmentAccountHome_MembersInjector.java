package com.lorberia.thrive.screens.home.account;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class FragmentAccountHome_MembersInjector implements MembersInjector<FragmentAccountHome> {
}
