/*
 * Supplies the fixed log message for a successful metadata flow result.
 */
package com.lorberia.thrive.data.repository.remote

internal object MetaDataFlowSuccessMessage : () -> String {
  override fun invoke(): String {
    return "getUserProgressMetaData flow onSuccess"
  }
}
