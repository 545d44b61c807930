/*
 * Supplies a new parser bound to the journey entity class on each invocation, usable wherever a
 * parser factory function is expected.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.repository.FirebaseResponseParser

internal object JourneyEntityParserProvider :
    () -> FirebaseResponseParser<JourneysEntity> {
    override fun invoke(): FirebaseResponseParser<JourneysEntity> {
        return FirebaseResponseParser(JourneysEntity::class.java)
    }
}
