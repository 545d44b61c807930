/*
 * Callable object returning a fixed tag string for the executeWithFlow section.
 */
package com.lorberia.thrive.domain.usecase.home

internal object ExecuteWithFlowTag : () -> String {
	override fun invoke(): String {
		return "GetMeditationTaskWithState executeWithFlow"
	}
}
