// Stand-in for Performance's Trace: plain; nothing is measured or sent.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.application.AppStateMonitor;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Clock;

public class Trace {
    public Trace(String name, TransportManager transportManager, Clock clock, AppStateMonitor appStateMonitor,
                 GaugeManager gaugeManager) {
    }

    /**
     * Keeps nothing, unlike Performance's Trace, whose getAttribute returns it.
     */
    public void putAttribute(String attribute, String value) {
    }

    public void start() {
    }

    public void stop() {
    }
}
