/*
 * Qualifier that selects the Dispatchers.Default CoroutineDispatcher binding.
 */
package com.lorberia.thrive.common.hilt

import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class DefaultDispatcher
