/*
 * Message lambdas that mark the start and end of the user progress migration.
 */
package com.lorberia.thrive.screens

internal val userProgressStartLog = { "Migration userProgress Started" }

internal val userProgressEndLog = { "Migration userProgress ended" }
