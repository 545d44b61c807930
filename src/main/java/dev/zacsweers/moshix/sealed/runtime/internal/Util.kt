/*
 * Declares an empty singleton object with no members.
 */
package dev.zacsweers.moshix.sealed.runtime.internal

object Util
