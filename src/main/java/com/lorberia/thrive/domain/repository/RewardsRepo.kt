/*
 * Declares lookups of streaks and rewards that return Result-wrapped nullable lists, either
 * unfiltered or filtered by lists of types or reference ids. Every other member, from
 * getOtherRewards through deleteAll, has a default body that throws IllegalStateException, so it
 * works only on implementations that override it.
 */
package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.Reward
import com.lorberia.thrive.models.game.Streak

interface RewardsRepo : BaseRepo {
    suspend fun getAllStreaks(): Result<List<Streak>?>

    suspend fun getStreaksTypeByTypes(
        types: List<String>
    ): Result<List<Streak>?>

    /**
     * Same signature as getRewardsByReferenceIds, but it filters on reference type ids rather than
     * reference ids.
     */
    suspend fun getRewardsByReferenceTypesIds(
        referenceIds: List<String>
    ): Result<List<Reward>?>

    suspend fun getRewardsByReferenceIds(
        referenceIds: List<String>
    ): Result<List<Reward>?>

    // not for local
    suspend fun getOtherRewards(): Result<List<Reward>?> {
        throw IllegalStateException("remote should implement this")
    }

    suspend fun populateOtherRewardsInLocal() {
        throw IllegalStateException("Impl should implement this")
    }

    suspend fun populateStreaksInLocal() {
        throw IllegalStateException("Impl should implement this")
    }

    suspend fun populateRewardsInLocal(
        referenceIds: List<String>,
    ) {
        throw IllegalStateException("Impl should implement this")
    }

    /**
     * The parameters take already fetched streaks plus id lists of the same shape that the two
     * reward lookups accept.
     */
    suspend fun populateInLocal(
        streaks: List<Streak>,
        referenceTypeIds: List<String>,
        referenceIds: List<String>,
    ) {
        throw IllegalStateException("Impl should implement this")
    }

    /**
     * Throws unless overridden, so callers must know that the concrete repo supports clearing.
     */
    suspend fun deleteAll() {
        throw IllegalStateException("only required implementations should implement")
    }
}
