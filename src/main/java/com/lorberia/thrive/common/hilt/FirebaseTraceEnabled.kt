package com.lorberia.thrive.common.hilt

import com.google.firebase.FirebaseApp
import com.google.firebase.perf.FirebasePerformance

/**
 * Returns whether Firebase performance collection is enabled, falling back to the
 * app's data-collection default when no explicit value is set.
 */
object FirebaseTraceEnabled : () -> Boolean {

    override fun invoke(): Boolean {
        // Falls back to the app's data-collection default when performance collection has no
        // explicit value.
        return FirebasePerformance.getInstance().isPerformanceCollectionEnabled
            ?: FirebaseApp.getInstance().isDataCollectionDefaultEnabled
    }
}
