// Stand-in for Performance's internal util.Clock, which AppTrace hands to Trace.
package com.google.firebase.perf.util;

public class Clock {
}
