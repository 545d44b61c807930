/*
 * Intent action strings for the notification's favourite buttons and for the broadcast sent after
 * the favourite flag flips.
 */
package com.lorberia.thrive.helpers.notification

// broadcast actions of the favourite toggle
const val ACTION_TOGGLE_FAVORITE: String = "com.lorberia.thrive.ACTION_TOGGLE_FAVORITE"
const val FAVOURITE_ACTION_ON: String = "com.lorberia.thrive.ACTION_FAVOURITE_ON"
const val FAVOURITE_ACTION_OFF: String = "com.lorberia.thrive.ACTION_FAVOURITE_OFF"
