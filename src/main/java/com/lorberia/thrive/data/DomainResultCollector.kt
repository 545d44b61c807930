/*
 * Hands each Result a flow emits to one of three callbacks, switching to the main dispatcher
 * first. Success data is treated as a JSON string and parsed into LocalData before onSuccess sees
 * it.
 */
package com.lorberia.thrive.data

import com.lorberia.thrive.common.hilt.CoreModule
import com.lorberia.thrive.onboarding.LocalData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class DomainResultCollector(
    private val onSuccess: suspend (LocalData) -> Unit,
    private val onError: suspend (Exception) -> Unit,
    private val onLoading: () -> Unit
) : FlowCollector<Result<*>> {

    /**
     * Each emit suspends until the callback returns on the main thread, so the upstream flow waits
     * for that work.
     */
    override suspend fun emit(value: Result<*>) {
        when (value) {
            is Result.Success -> {
                withContext(Dispatchers.Main) {
                    // Raw payload is mapped to the domain type before being handed over
                    val converter = MoshiConverter(CoreModule.provideMoshi())
                    // The unchecked cast throws ClassCastException for non-String data, and that
                    // exception leaves emit instead of going to onError.
                    onSuccess(converter.convertFromJson(value.data as String, LocalData::class.java))
                }
            }

            is Result.Failure -> {
                withContext(Dispatchers.Main) {
                    onError(value.exception)
                }
            }

            is Result.Loading -> {
                withContext(Dispatchers.Main) {
                    onLoading()
                }
            }
        }
    }
}
