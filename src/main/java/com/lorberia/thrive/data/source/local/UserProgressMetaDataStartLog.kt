/*
 * Supplies the fixed log message marking the start of a local metadata read.
 */
package com.lorberia.thrive.data.source.local

internal object UserProgressMetaDataStartLog : () -> String {

    override fun invoke(): String = "getUserProgressMetaData local start"
}
