/*
 * Installs an edge-tap detector as this view's touch listener, replacing any listener set earlier.
 */
@file:JvmName("NavigationGestureDetectorKt")

package com.lorberia.thrive.common.ui

import android.view.View

fun View.attachNavigationGestures(
    onLeftEdge: () -> Unit,
    onRightEdge: () -> Unit
) {
    val detector = NavigationGestureDetector(this, onLeftEdge, onRightEdge)
    setOnTouchListener { _, event -> detector.onTouch(this, event) }
}
