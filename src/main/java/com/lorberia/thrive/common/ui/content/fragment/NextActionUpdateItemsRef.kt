/*
 * Returns a bound reference to this fragment's updateItems, which takes no arguments.
 */
package com.lorberia.thrive.common.ui.content.fragment

internal fun ContentAudioFragment.nextActionUpdateItemsRef(): () -> Unit = this::updateItems
