/*
 * Adds one amount to both the XP and HC entries of the user's game progress reward map, running
 * with a Firestore Transaction as receiver on the IO dispatcher. A zero amount or missing progress
 * ends the step with no write.
 */
package com.lorberia.thrive.domain.usecase.user

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.models.game.RewardType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class AddHcUseUseCase @Inject constructor(
  private val repo: UserGameProgressRepo,
  @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : FirebaseTransactionUseCase<Unit, AddHcUseUseCase.Params>(coroutineDispatcher) {

  override suspend fun Transaction.runTransaction(parameters: Params) {
    val hcToAdd = parameters.hcToAdd
    if (hcToAdd == 0L) return

    val progress = repo.get().dataOrNull() ?: return
    val rewardQty = progress.rewardQty ?: mutableMapOf()
    // Missing keys count as 0: adding 5 to XP 10 and no HC gives XP 15, HC 5.
    rewardQty[RewardType.XP.name] = hcToAdd + (rewardQty[RewardType.XP.name] ?: 0L)
    rewardQty[RewardType.HC.name] = hcToAdd + (rewardQty[RewardType.HC.name] ?: 0L)

    progress.rewardQty = rewardQty
    // A failed write throws, so this step and the transaction fail.
    repo.updateUserGameProgress(progress).dataOrNull()
      ?: error("Could not update user game progress")
  }

  /**
   * Defaulting to 0 makes a bare Params a no-op.
   */
  data class Params(val hcToAdd: Long = 0) : BaseUseCase.Parameters()
}
