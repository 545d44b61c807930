/*
 * Exposes the HC, XP and FRUITS entries of a possibly null UserGameProgress's rewardQty map as
 * Long properties keyed by the enum name, reading 0 when an entry is missing.
 */
@file:JvmName("UserGameProgressKt")

package com.lorberia.thrive.models.game

/**
 * Reads RewardType.HC; a null receiver, a null map or a missing key gives 0L.
 */
var UserGameProgress?.coins: Long
    get() = this?.rewardQty?.get(RewardType.HC.name) ?: 0L
    set(value) = setReward(RewardType.HC, value)

/** The rewardQty entry of RewardType.XP, 0 when missing. */
var UserGameProgress?.xp: Long
    get() = this?.rewardQty?.get(RewardType.XP.name) ?: 0L
    set(value) = setReward(RewardType.XP, value)

/** The rewardQty entry of RewardType.FRUITS, 0 when missing. */
var UserGameProgress?.fruits: Long
    get() = this?.rewardQty?.get(RewardType.FRUITS.name) ?: 0L
    set(value) = setReward(RewardType.FRUITS, value)

@JvmName("coinsOf")
fun UserGameProgress?.getCoins(): Long = coins

@JvmName("coinsOfProgress")
fun getCoins(progress: UserGameProgress?): Long = progress.coins

/**
 * Does nothing for a null receiver. Otherwise, when rewardQty is null, it first creates an empty
 * map and stores it there.
 */
private fun UserGameProgress?.setReward(type: RewardType, value: Long) {
    if (this == null) return
    val quantities = rewardQty ?: mutableMapOf<String, Long>().also { rewardQty = it }
    quantities[type.name] = value
}
