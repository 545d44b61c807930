package com.lorberia.thrive.events.ui

/**
 * No implementations appear here, so nothing can yet match when on this type.
 */
sealed interface SubscribeUiEvent
