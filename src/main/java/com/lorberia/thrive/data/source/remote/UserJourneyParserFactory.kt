/*
 * Supplies, on each invoke, a new FirebaseResponseParser that maps Firebase responses to
 * UserJourneyEntity objects.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.repository.FirebaseResponseParser

internal object UserJourneyParserFactory : Function0<FirebaseResponseParser<UserJourneyEntity>> {
    override fun invoke() = FirebaseResponseParser(UserJourneyEntity::class.java)
}
