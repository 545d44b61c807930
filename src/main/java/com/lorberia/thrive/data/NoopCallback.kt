/*
 * Shared zero-argument callback that does nothing, for callers requiring one.
 */
package com.lorberia.thrive.data

internal val NoopCallback: () -> Unit = {}
