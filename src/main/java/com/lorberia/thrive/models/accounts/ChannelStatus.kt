/*
 * Lists three channel states, each giving a lowercase snake-case string from toString.
 */
package com.lorberia.thrive.models.accounts

enum class ChannelStatus {
    /**
     * toString is overridden, so string templates give "logged_in", but name and valueOf still use
     * "LOGGED_IN".
     */
    LOGGED_IN {
        override fun toString(): String = "logged_in"
    },
    LOGOUT {
        override fun toString(): String = "logout"
    },
    TRANSITIONED {
        override fun toString(): String = "transitioned"
    }
}
