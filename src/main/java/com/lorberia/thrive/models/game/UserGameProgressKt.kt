@file:JvmName("UserGameProgressKt")

package com.lorberia.thrive.models.game

/**
 * Coin count is the rewardQty entry keyed by the name of RewardType.HC; a null receiver, null map
 * or missing key all give 0.
 */
val UserGameProgress?.coins: Long
    get() = this?.rewardQty?.get(RewardType.HC.name) ?: 0L
