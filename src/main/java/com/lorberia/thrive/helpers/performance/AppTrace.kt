package com.lorberia.thrive.helpers.performance

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.application.AppStateMonitor
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.util.Clock
import com.lorberia.thrive.ThriveApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

open class AppTrace @Inject constructor() : PerformanceTrace {

    /**
     * Set only by createTrace; the lazy trace below reads it, so an instance built directly with
     * AppTrace() throws on first setAttribute, start or stop.
     */
    private lateinit var traceKey: String
    // the firebase trace is created once, on first use
    private val firebasePerfTrace: Trace by lazy {
        // makes sure Firebase Performance is set up before the trace is built
        FirebasePerformance.getInstance()
        var clock = Clock()
        var appStateMonitor = AppStateMonitor.getInstance()
        var gaugeManager = GaugeManager.getInstance()
        var traceObject = Trace(
            traceKey,
            TransportManager.getInstance(),
            clock,
            appStateMonitor,
            gaugeManager
        )

        traceObject
    }

    @Volatile
    override var state: PerformanceTrace.STATE = PerformanceTrace.STATE.NOT_STARTED

    override fun setAttribute(key: String, value: String) = firebasePerfTrace.putAttribute(key, value)

    override fun mark(name: String) {

    }

    override fun endMark(name: String) {

    }

    // open child traces, by name
    private val subTraces = HashMap<String, PerformanceTrace>()

    @Synchronized
    override fun startSubTrace(name: String) {
        // A child still open under the same name is closed as failed, as PerformanceTracer does.
        subTraces.remove(name)?.fail(Exception("Trace is restarted"))
        subTraces[name] = createTrace(name).also { it.start() }
    }

    @Synchronized
    override fun stopSubTrace(name: String) {
        subTraces.remove(name)?.stop()
    }

    override fun attachChild(child: PerformanceTrace) {

    }

    override fun log(message: String) {

    }

    override fun createTrace(traceKey: String): AppTrace = AppTrace().apply { this.traceKey = traceKey }

    @Synchronized
    override fun start() {
        // the firebase trace is started off the calling thread
        state = PerformanceTrace.STATE.STARTED
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            // A stop() that comes before this job runs is kept, and the trace is then not started.
            synchronized(this@AppTrace) {
                if (state !is PerformanceTrace.STATE.STOPPED) firebasePerfTrace.start()
            }
        }
    }

    @Synchronized
    override fun stop() {
        // A FAILURE or SUCCESS already set by fail() or succeed() is kept; a plain stop() records
        // SUCCESS.
        if (state !is PerformanceTrace.STATE.STOPPED) state = PerformanceTrace.STATE.STOPPED.SUCCESS
        firebasePerfTrace.stop()
    }

    @Synchronized
    override fun fail(e: Throwable) {
        // State is set before stop() so that stop() keeps FAILURE instead of writing SUCCESS.
        state = PerformanceTrace.STATE.STOPPED.FAILURE
        setAttribute("status", "failure")
        setAttribute("reason", e.message ?: "Unknown")
        stop()
    }

    @Synchronized
    override fun succeed() {
        state = PerformanceTrace.STATE.STOPPED.SUCCESS
        setAttribute("status", "success")
        stop()
    }
}
