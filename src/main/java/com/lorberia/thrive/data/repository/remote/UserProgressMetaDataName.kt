/*
 * A singleton function object that always returns the same fixed name string.
 */
package com.lorberia.thrive.data.repository.remote

internal object UserProgressMetaDataName : () -> String {
  override fun invoke(): String = "getUserProgressMetaData"
}
