package com.lorberia.thrive.domain.usecase.journey

/** Log messages of [executeSwitch], supplied as functions so they are built only when logged. */
internal object ExecuteStart : () -> String {
    override fun invoke() = "JourneySwitch start"
}

internal object ExecuteBeforeAwait : () -> String {
    override fun invoke() = "JourneySwitch before awaitAll"
}

internal object ExecuteAfterAwait : () -> String {
    override fun invoke() = "JourneySwitch after awaitAll"
}

internal object ExecuteEnd : () -> String {
    override fun invoke() = "JourneySwitch end"
}
