/*
 * Buys a shop item with HC. It loads the stored game progress and rejects the item if an object of
 * the same name is already owned or if the cost exceeds the balance. Otherwise it adds the object
 * and lowers the balance on that same progress object. The changed progress is saved to shared
 * preferences, then sent through the repository, and is returned as the result.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.models.UserObject
import com.lorberia.thrive.models.forest.ShopItem
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.store.SharedPrefManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class PurchaseTreeUseCase @Inject constructor(
    private val repo: UserGameProgressRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) :
    SuspendUseCase<UserGameProgress, PurchaseTreeUseCase.Params>(coroutineDispatcher) {

    data class Params(val shopItem: ShopItem) : BaseUseCase.Parameters()

    override suspend fun execute(
        parameters: Params
    ): Result<UserGameProgress> {
        val userObject = UserObject(parameters.shopItem)
        val gameProgress = repo.get().dataOrNull() ?: return Result.failed("UserGameProgress is null")

        /**
         * A null objects list makes this false, and ownership is judged only by matching name.
         */
        val alreadyPurchased =
            gameProgress.objects?.any {
                it.name == userObject.name
            } == true

        if (alreadyPurchased) {
            return Result.failed("Already purchased")
        } else {
            val hc = gameProgress.rewardQty?.get(RewardType.HC.toString())
            // A missing HC balance counts as zero
            val remaining = (hc ?: 0L) - (parameters.shopItem.unlockCost ?: 0L)

            // For example, a balance of 50 and a cost of 30 leave 20, which is stored; a cost of
            // 60 gives -10 and fails, while a remainder of exactly 0 is allowed.
            if (remaining < 0) {
                return Result.failed("Not enough HC")
            }

            gameProgress.objects?.add(userObject)
            gameProgress.rewardQty?.put(RewardType.HC.toString(), remaining)

            SharedPrefManager.getInstance().apply {
                saveGameProgress(gameProgress)
            }

            repo.updateUserGameProgress(gameProgress).dataOrNull()?.let {
                return Result.success(gameProgress)
            }

        }

        return Result.success(gameProgress)
    }
}
