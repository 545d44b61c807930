/*
 * Returns fixed text naming HomeActivity's onCreate step.
 */
package com.lorberia.thrive.screens.home

private fun OnCreateMessage(): String = "HomeActivity onCreate"
