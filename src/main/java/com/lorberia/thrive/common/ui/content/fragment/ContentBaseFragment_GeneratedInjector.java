/*
 * A Hilt entry point installed in the fragment component. Hilt_ContentBaseFragment casts its
 * component to this interface and calls its one method on first attach to inject a
 * ContentBaseFragment.
 */
package com.lorberia.thrive.common.ui.content.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = ContentBaseFragment.class)
public interface ContentBaseFragment_GeneratedInjector {
  void injectContentBaseFragment(ContentBaseFragment contentBaseFragment);
}
