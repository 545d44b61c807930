package com.lorberia.thrive

/**
 * Messages the section rank update logs at its steps (TimeLogger).
 */
object SectionRankLogMessages {
    const val UPDATE_SECTION_RANKS_STARTED = "EagerLoad: updateSectionRanks started"
    const val UPDATE_SECTION_RANKS_USER_LOADED = "EagerLoad: updateSectionRanks user loaded"
    const val UPDATE_SECTION_RANKS_FIRE_STORE = "EagerLoad: updateSectionRanks Firestore increment"
}
