/*
 * Returns fixed text naming HomeActivity's initWhenConnected step.
 */
package com.lorberia.thrive.screens.home

private fun InitWhenConnectedMessage(): String = "HomeActivity initWhenConnected"
