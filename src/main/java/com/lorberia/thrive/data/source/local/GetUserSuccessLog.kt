/*
 * Supplies the fixed log message for a successful local user read.
 */
package com.lorberia.thrive.data.source.local

internal object GetUserSuccessLog : () -> String {
    override fun invoke() = "GetUserlocal success"
}
