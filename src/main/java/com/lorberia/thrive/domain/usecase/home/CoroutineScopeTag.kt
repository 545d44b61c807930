/*
 * Supplies a fixed tag string naming the coroutineScope section.
 */
package com.lorberia.thrive.domain.usecase.home

internal object CoroutineScopeTag : () -> String {
	override fun invoke(): String {
		return "GetMeditationTaskWithState coroutineScope"
	}
}
