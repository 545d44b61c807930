/*
 * Marker that lets dagger.android's support injection find this host's fragment injector.
 */
package com.lorberia.thrive.common.dagger

import dagger.android.support.HasSupportFragmentInjector

interface HasModuleInjector : HasSupportFragmentInjector
