/*
 * Defines the trace contract and a helper that wraps a suspend block in a trace. traceAs takes an
 * optional active parent from the shared PerformanceTracer, then creates a trace and tags it with
 * the user id and a start offset. It starts the trace and runs the block with the trace as its
 * receiver. On return it records an end offset and succeeds; on any throwable it records the end
 * offset, fails the trace and rethrows.
 */
package com.lorberia.thrive.helpers.performance

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication

/**
 * Platform independent trace object
 */
interface PerformanceTrace {

    sealed class STATE {
        object STARTED : STATE()
        object NOT_STARTED : STATE()

        /**
         * Both outcomes share this sealed parent, so a check for STOPPED matches either one, as
         * AppTrace does.
         */
        sealed class STOPPED : STATE() {
            object SUCCESS : STATE.STOPPED()
            object FAILURE : STATE.STOPPED()
        }
    }

    fun setAttribute(key: String, value: String)

    val state: STATE

    fun createTrace(traceKey: String): AppTrace

    fun start()
    fun mark(name: String)
    fun endMark(name: String)

    /** Starts a child trace named [name] under this one; [stopSubTrace] ends it. */
    fun startSubTrace(name: String)
    fun stopSubTrace(name: String)
    fun attachChild(child: PerformanceTrace)
    fun log(message: String)
    fun stop()
    fun fail(e: Throwable)
    /**
     * Only fail needs an implementation; this simply forwards to it.
     */
    fun stopWithError(e: Throwable) = fail(e)
    fun succeed()

    companion object{
        const val DEFAULT_VALUE = 0

        /**
         * Given a list of [attributes] and a block of code, enclose the block of code
         * with start & stop methods and sets parent from [parentName] and child from [name]
         */
        public suspend fun <T> traceAs(
            name: String,
            attributes: List<Pair<String, String>> = emptyList(),
            parentName: String? = null,
            block: suspend PerformanceTrace.() -> T
        ): T {
            val parentTrace = parentName?.let { PerformanceTracer.getInstance().getActiveTrace(it) }

            val trace = PerformanceTracer
                .getInstance()
                .createTrace(name)
            parentTrace?.let { it.attachChild(trace) }

            val firebaseUser = FirebaseAuth.getInstance().currentUser
            // With no signed-in user the value is the text "null".
            trace.setAttribute("uid", firebaseUser?.uid ?: "null")
            val currentTime = System.currentTimeMillis()
            // Milliseconds since app start: a current time of 10500 and a start time of 10000 give
            // "500".
            trace.setAttribute(
                "startTime", (currentTime - ThriveApplication.get().appStartTime.value.toLong()).toString()
            )
            // Caller attributes come after uid and startTime, so a caller key of the same name is
            // set last.
            attributes.forEach { trace.setAttribute(it.first, it.second) }

            trace.start()
            try {
                val result = block(trace)
                trace.setAttribute(
                    "endTime", (System.currentTimeMillis() - ThriveApplication.get().appStartTime.value.toLong()).toString()
                )

                trace.succeed()
                return result
            } catch (e: Throwable) {
                trace.setAttribute(
                    "endTime", (System.currentTimeMillis() - ThriveApplication.get().appStartTime.value.toLong()).toString()
                )
                trace.fail(e)
                throw e
            }

        }
    }
}
