package com.lorberia.thrive.engine

import com.lorberia.thrive.engine.domain.model.UserRule
import kotlin.comparisons.compareValues

/** Comparator for user rules sorting by trigger time, latest first */
class PendingTriggerTimeComparator: Comparator<Any> {
    override fun compare(a: Any?, b: Any?): Int {
        // Arguments are swapped to sort latest first; compareValues orders null before any value,
        // so null trigger times sort last. Any non-UserRule argument throws ClassCastException.
        return compareValues((b as UserRule?)?.triggerTime, (a as UserRule?)?.triggerTime)
    }
}
