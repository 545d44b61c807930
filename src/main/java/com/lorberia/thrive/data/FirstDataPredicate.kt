/*
 * Suspend test that accepts only Success results; Loading and Failure yield false.
 */
package com.lorberia.thrive.data

internal val FirstDataPredicate: suspend (Result<*>) -> Boolean = { result ->
    result is Result.Success
}
