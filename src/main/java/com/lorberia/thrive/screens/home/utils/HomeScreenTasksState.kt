package com.lorberia.thrive.screens.home.utils

/**
 * Holds no state, so every instance equals every other one, and callers cannot tell two instances
 * apart.
 */
class HomeScreenTasksState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeScreenTasksState) return false
        // articles and meditations are always null, so any two instances are equal
        return true
    }

    // The state carries no fields to hash, so every instance shares the class hash
    override fun hashCode(): Int = javaClass.hashCode()

    /**
     * The text is fixed, so every instance prints the same.
     */
    override fun toString(): String = "HomeScreenTasksState(articles=null, meditations=null)"
}
