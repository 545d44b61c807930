/*
 * States a presentation can report, each holding its name as a string.
 */
package com.lorberia.thrive.engine.presenter

public enum class PresenterStatus(private val status: String) {
    SHOWN("SHOWN"),
    COMPLETED("COMPLETED"),
    CANCELLED("CANCELLED"),
}
