/*
 * Immutable event holding one isDim flag; as a data class, it is compared by value.
 */
package com.lorberia.thrive.events

data class DimEvent(val isDim: Boolean)
