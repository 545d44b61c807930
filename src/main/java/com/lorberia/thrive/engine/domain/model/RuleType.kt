/*
 * Enumerates rule types, of which INTERACTION is the only one, paired with an identical string.
 */
package com.lorberia.thrive.engine.domain.model

enum class RuleType(val type: String) {
    INTERACTION("INTERACTION")
}
