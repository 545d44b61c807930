package com.lorberia.thrive.helpers.performance

import android.util.ArrayMap

class PerformanceTracer(
    private val appTrace: AppTrace,
    // tells whether tracing is currently enabled
    private val isEnabled: () -> Boolean
) {
    companion object {
        private var instance: PerformanceTracer? = null

        /** The same tracer. */
        fun instance(): PerformanceTracer = getInstance()

        @Synchronized
        fun getInstance(): PerformanceTracer {
            if (instance == null) {
                // Falls back to a tracer that is always enabled.
                instance = PerformanceTracer(AppTrace()) { true }
            }
            return instance!!
        }
    }

    private val activeTraces = ArrayMap<String, PerformanceTrace>()

    /**
     * Constructing any PerformanceTracer replaces the shared instance, and with it the active
     * trace map.
     */
    init {
        // the most recently created tracer becomes the shared instance
        instance = this
    }

    @Synchronized
    fun createTrace(
        key: String,
        attributes: List<Pair<String, String>> = emptyList()
    ): PerformanceTrace {
        // Returned traces are not stored in activeTraces, so stopTrace and getActiveTrace never
        // find them.
        val trace = appTrace.createTrace(key)
        for ((first, second) in attributes) {
            trace.setAttribute(first, second)
        }
        return trace
    }

    /** The same, with the attributes as a map; each value is set as its text. */
    fun createTrace(key: String, attributes: Map<String, Any?>): PerformanceTrace =
        createTrace(key, attributes.map { (name, value) -> name to value.toString() })

    fun newTrace(key: String): PerformanceTrace = createTrace(key)

    /** The trace started under [name], or a new, unstarted one when none is active. */
    fun getTrace(name: String): PerformanceTrace = getActiveTrace(name) ?: createTrace(name)

    /**
     * Reads the map without the lock that guards startTrace and stopTrace.
     */
    fun getActiveTrace(name: String): PerformanceTrace? {
        return activeTraces[name]
    }

    @Synchronized
    fun startTrace(name: String, props: Map<String, Any> = emptyMap()): Boolean {
        if (!isEnabled()) return false
        val nameTrace = activeTraces[name]
        // A trace still open under the same name is closed as failed before its slot is reused.
        nameTrace?.fail(Exception("Trace is restarted"))
        val trace = appTrace.createTrace(name)
        activeTraces[name] = trace
        for ((key, value) in props) {
            trace.setAttribute(key, value.toString())
        }
        trace.start()
        return true
    }

    @Synchronized
    fun stopTrace(name: String) {
        if (!isEnabled()) return
        activeTraces[name]?.let {
            it.stop()
            activeTraces.remove(name)
        }
    }
}
