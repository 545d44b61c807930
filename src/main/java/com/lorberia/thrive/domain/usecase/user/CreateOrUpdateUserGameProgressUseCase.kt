/*
 * Loads game items and the player's stored progress within a Firestore transaction, creates a
 * fresh progress record when none exists, and makes sure the record has an HC balance. When the
 * progress has no objects, every item the player qualifies for is added, saved via
 * UpdateUserObjectsUseCase, and its unlock cost summed; otherwise the costs of the owned objects
 * are summed. The sum is subtracted from XP to seed a missing HC balance, or a negative HC balance
 * is rebalanced against XP. The repo is written only in those two HC cases.
 */
package com.lorberia.thrive.domain.usecase.user

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.domain.usecase.game.GetGameItemsUseCase
import com.lorberia.thrive.domain.usecase.usergameprogress.GetUserGameProgressUseCase
import com.lorberia.thrive.models.UserObject
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.UserGameProgress
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class CreateOrUpdateUserGameProgressUseCase @Inject constructor(
    private val getGameItemsUseCase: GetGameItemsUseCase,
    private val getUserGameProgressUseCase: GetUserGameProgressUseCase,
    private val updateUserObjectsUseCase: UpdateUserObjectsUseCase,
    private val repo: UserGameProgressRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : FirebaseTransactionUseCase<UserGameProgress, CreateOrUpdateUserGameProgressUseCase.Params>(coroutineDispatcher) {
    /**
     * The uid defaults to the current user's id, read when Params is constructed.
     */
    data class Params(val uid: String = com.lorberia.thrive.CurrentUserIdProvider.getCurrentUserId()): BaseUseCase.Parameters()

    /**
     * Runs inside a Firestore transaction. A failed fetch shows the no-internet error only for
     * NoInternetException. A failed game items fetch continues with null data, while a failed
     * progress fetch stops the transaction unless no progress is stored yet.
     */
    override suspend fun Transaction.runTransaction(parameters: Params): UserGameProgress {
        /**
         * Running total of unlock costs for the objects the player owns or is granted here.
         */
        var hc = 0L
        /**
         * The same Params object is passed on to the game items fetch.
         */
        val gameItemsResult = getGameItemsUseCase(parameters)
        if (gameItemsResult is Result.Failure && gameItemsResult.exception == AtomException.NoInternetException) {
            ThriveApplication.showNoInternetError(AtomException.NoInternetException)
        }
        val gameItemsWebRes = gameItemsResult.dataOrNull()
        val progressResult = getUserGameProgressUseCase(GetUserGameProgressUseCase.Params())
        if (progressResult is Result.Failure && progressResult.exception == AtomException.NoInternetException) {
            ThriveApplication.showNoInternetError(AtomException.NoInternetException)
        }
        /**
         * Throws IllegalStateException for any failure except NoDocumentFound, so a missing
         * document falls through to creating new progress.
         */
        check(progressResult !is Result.Failure || progressResult.exception is AtomException.NoDocumentFound) {
            "User game progress could not be loaded"
        }
        val res = progressResult.dataOrNull()
        /**
         * A new record gets a random UUID id and is not written until the HC step below.
         */
        val userGameProgress = res ?: UserGameProgress(id = UUID.randomUUID().toString())
        /**
         * Starter objects are granted only when the objects list is null or empty; if the items
         * fetch failed, nothing is added.
         */
        if (userGameProgress.objects.isNullOrEmpty()) {
            gameItemsWebRes.let { items ->
                items?.sortedBy { it.unlockCost }?.forEach { item ->
                    // Determine logic with level
                    if (userGameProgress.level >= requireNotNull(item.unlockLevel).toInt() ||
                        requireNotNull(item.unlockCost) == 0L
                    ) {
                        val userObject = UserObject()
                        userObject.id = item.id
                        userObject.name = requireNotNull(item.name)
                        userObject.unlockCost = requireNotNull(item.unlockCost)
                        userGameProgress.objects?.apply {
                            if (!contains(userObject)) {
                                add(userObject)
                            }
                        }
                        // Items are visited in ascending unlock cost. An item counts if the
                        // player's level reaches its unlock level or it costs 0; for example,
                        // qualifying costs of 0 and 50 give hc = 50.
                        hc += requireNotNull(item.unlockCost)
                    }
                }
            }
            // Requires both objects and id to be non-null, otherwise requireNotNull throws.
            val updateResult = updateUserObjectsUseCase(
                UpdateUserObjectsUseCase.Params(
                    requireNotNull(userGameProgress.objects),
                    requireNotNull(userGameProgress.id)
                )
            )
            if (updateResult is Result.Failure && updateResult.exception == AtomException.NoInternetException) {
                ThriveApplication.showNoInternetError(AtomException.NoInternetException)
            }
            updateResult.dataOrNull()
        } else {
            // For existing progress, hc is the sum of the unlockCost of every owned object.
            userGameProgress.objects?.forEach { hc += requireNotNull(it.unlockCost) }
        }
        val currentHc = userGameProgress.rewardQty?.get(RewardType.HC.toString())
        /**
         * rewardQty is keyed by RewardType names, so HC and XP are read with toString().
         */
        if (currentHc == null) {

            // HC starts as XP minus total unlock cost. For example, XP 100 and hc 150 give -50;
            // adding a first object cost of 60 makes it 10.
            var hcQty = userGameProgress.rewardQty?.get(RewardType.XP.toString())?.minus(hc)
            if (hcQty != null) {
                if (hcQty < 0) {
                    hcQty += requireNotNull(userGameProgress.objects?.firstOrNull()?.unlockCost)
                    userGameProgress.objects?.last()
                }


                // HC is written only when XP exists in rewardQty.
                requireNotNull(userGameProgress.rewardQty)[RewardType.HC.toString()] = hcQty
            }
            // The progress is saved even when no XP value was available.
            repo.updateUserGameProgress(userGameProgress)
        }else if (currentHc < 0) {

            // With XP 100 and HC -20, XP becomes 120 and HC becomes the old XP of 100.
            val xp = userGameProgress.rewardQty?.get(RewardType.XP.toString()) ?: 0L
            userGameProgress.rewardQty?.set(RewardType.XP.toString(), xp - currentHc)
            userGameProgress.rewardQty?.set(RewardType.HC.toString(), xp)
            repo.updateUserGameProgress(userGameProgress)
        }
        return userGameProgress
    }
}
