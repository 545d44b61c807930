package com.lorberia.thrive.common.cohorts

/**
 * Holds the two operator strings, AND and OR, as constants.
 */
object LogicalOperator {
    const val AND = "AND"
    const val OR = "OR"
}
