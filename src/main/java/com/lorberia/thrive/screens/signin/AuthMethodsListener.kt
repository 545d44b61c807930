package com.lorberia.thrive.screens.signin

import com.lorberia.thrive.data.AtomException

/**
 * Auth methods listener to communicate any task completion
 */
interface AuthMethodsListener {
    /**
     * On auth success callback
     */
    fun onAuthSuccess()

    /**
     * On user not found callback
     */
    fun onUserNotFound(exception: AtomException.UserNotFoundException)
}
