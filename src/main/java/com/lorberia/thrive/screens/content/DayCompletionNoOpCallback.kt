/*
 * A callback that does nothing when invoked.
 */
package com.lorberia.thrive.screens.content

internal class DayCompletionNoOpCallback : () -> Unit by {}
