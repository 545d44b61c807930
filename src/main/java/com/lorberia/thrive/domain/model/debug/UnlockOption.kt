/*
 * Enumerates four fixed unlock options, PATHS through SHOVEL, carrying no extra data.
 */
package com.lorberia.thrive.domain.model.debug

enum class UnlockOption {
    PATHS,
    ACCOUNTS,
    REWARDS,
    SHOVEL
}
