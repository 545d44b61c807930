/*
 * Raises the user's stored game progress inside the transaction body that the base use case
 * declares: the progress is read from the repository, bumped by the amounts in Params and written
 * back.
 */
package com.lorberia.thrive.domain.usecase.user

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.models.game.coins
import com.lorberia.thrive.models.game.fruits
import com.lorberia.thrive.models.game.xp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class AddRewardsUseCase @Inject constructor(
    private val repo: UserGameProgressRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,

    ) : FirebaseTransactionUseCase<Unit, AddRewardsUseCase.Params>(coroutineDispatcher) {


    override suspend fun Transaction.runTransaction(
        parameters: Params
    ) {
        // With no progress data the body returns early and writes nothing.
        val userGameProgress = repo.get().dataOrNull() ?: return
        // One amount, hcToAdd, raises both xp and coins; for example, 5 turns xp 10 into 15 and
        // coins 3 into 8.
        userGameProgress.xp += parameters.hcToAdd
        userGameProgress.coins += parameters.hcToAdd


        userGameProgress.fruits += parameters.fruitsToAdd
        // The update result is unwrapped, but its value is not used.
        repo.updateUserGameProgress(userGameProgress).dataOrNull()


    }

    /**
     * Both amounts default to 0, so an omitted field adds nothing.
     */
    data class Params(
        val hcToAdd: Long = 0,
        val fruitsToAdd: Long = 0
    ) : BaseUseCase.Parameters()

}
