/*
 * Supplies the fixed log message for the start of a local user read.
 */
package com.lorberia.thrive.data.source.local

private object GetUserStartLog : () -> String {
    override fun invoke() = "GetUserlocal start"
}
