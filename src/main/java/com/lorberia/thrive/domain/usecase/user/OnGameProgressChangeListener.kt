package com.lorberia.thrive.domain.usecase.user

/**
 * The callback carries no data, so implementers read the current progress themselves.
 */
interface OnGameProgressChangeListener {


    /**
     * Called if UserGameProgress object is changed
     */
    fun onGameProgressChange()

}
