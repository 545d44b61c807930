/*
 * Mutable record of a creation timestamp and two identifiers; every property has a default.
 */
package com.lorberia.thrive.domain.model.journeys

data class UserJourneysMetaData(
    var createdAtMs: Long = 0L,
    var id: String = "",
    var uid: String = "",
)
