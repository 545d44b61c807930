/*
 * Enumerates three status values, each paired with an identical string form.
 */
package com.lorberia.thrive.engine.domain.model

enum class RuleStatus(val status: String) {
    ONGOING("ONGOING"),
    COMPLETED("COMPLETED"),
    CANCELLED("CANCELLED")
}
