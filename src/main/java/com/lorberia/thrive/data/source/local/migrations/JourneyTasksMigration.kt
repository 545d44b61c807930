/*
 * Declares an empty class that holds no state and defines no behavior.
 */
package com.lorberia.thrive.data.source.local.migrations

class JourneyTasksMigration
