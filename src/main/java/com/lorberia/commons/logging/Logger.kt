package com.lorberia.commons.logging

/**
 * Declares no members; it exists only as an empty singleton.
 */
internal object Logger {
}
