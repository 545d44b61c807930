/*
 * Turns stored game items into ShopItem objects, either directly or through a lifecycle-bound
 * AsyncResult, and resolves queued objects to Tree objects by id, falling back to name. The
 * planting path consumes the tail of a mutable queue list, adds trees to a list the caller
 * supplies and returns the water left over. Stored progress yields the water balance, queue
 * objects are loaded and saved through UserQueueObjectsRepo, and a discount check reads a JSON
 * list from remote config.
 */
package com.lorberia.thrive.domain.usecase

import androidx.lifecycle.LifecycleOwner
import com.lorberia.thrive.data.AsyncResult
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.mapResult
import com.lorberia.thrive.domain.repository.GameItemRepo
import com.lorberia.thrive.domain.repository.UserGameItemRepo
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.domain.repository.UserQueueObjectsRepo
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.forest.QueueObject
import com.lorberia.thrive.models.forest.ShopItem
import com.lorberia.thrive.models.forest.Tree
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.ThriveApplication
import com.squareup.moshi.Types
import javax.inject.Inject

/**
 * Keeps no state beyond the injected repositories and converter, so each call works only on data
 * passed in or fetched during that call.
 */
class ShopService @Inject constructor(
    private val gameItemRepoImpl: GameItemRepo,
    private val userGameItemRepo: UserGameItemRepo,
    private val userQueueObjectsRepo: UserQueueObjectsRepo,
    private val gameProgressRepo: UserGameProgressRepo,
    private val moshiConverter: MoshiConverter
) {
    /**
     * Mutates both lists in place. The queue must be non-empty on entry, because its last element
     * is read before the loop starts.
     */
    private fun fetchTreesTobePlanted(
        initialWaterBalance: Long,
        treesToBePlanted: ArrayList<Tree>,
        shopItemList: List<ShopItem>,
        userQueueItems: ArrayList<QueueObject>
    ): Long {
        var waterBalance = initialWaterBalance
        // Cost of the last queued object, read once before planting starts
        val waterCost =
            userQueueItems[userQueueItems.size - 1]
                .cost[RewardType.WATER.toString()]
        // The loop condition compares against the cost captured above, and that value never
        // changes. The subtraction below uses the cost of whichever object is planted.
        while (waterCost != null && waterCost <= waterBalance && !Utils.isNullOrEmptyList(
                shopItemList
            )
        ) {
            val userQueueObject = userQueueItems[userQueueItems.size - 1]
            val treeDetails = if (userQueueObject.id != null &&
                userQueueObject.name != null) {
                // Both id and name must be non-null. Otherwise no tree is planted and nothing in
                // the queue or the balance changes.
                getTreeDetails(userQueueObject.name!!, userQueueObject.id!!, shopItemList)
            }
            else null

            if (treeDetails != null) {
                // Each planted tree starts without a position, so the caller still has to place
                // it.
                treeDetails.isPositionAllocated = false
                treesToBePlanted.add(treeDetails)
                // A count of exactly 1 removes the object from the queue; any other non-null count
                // drops by one per planted tree.
                if (userQueueObject.count != 1L) {
                    userQueueObject.count = userQueueObject.count?.minus(1L)
                } else {
                    userQueueItems.removeAt(userQueueItems.size - 1)
                }
                // Example: with a balance of 100 and a tail costing 30 with count 2, the first
                // pass leaves count 1 and balance 70. The second pass removes the object and
                // leaves 40.
                waterBalance -= userQueueObject.cost[RewardType.WATER.toString()]!!
                if (userQueueItems.isEmpty()) {
                    // A default object is appended so that the tail read on the next pass always
                    // has an element.
                    addToDefaultObjectToQueue(userQueueItems)
                }
            }
        }
        return waterBalance
    }

    private suspend fun getGameInfo(): Result<Pair<Int, UserGameProgress>> {
        val gameInfoRequestResult =
            gameProgressRepo.get().mapResult { stored ->
                val gs = stored ?: UserGameProgress()
                // Example: if rewardQty maps WATER to 120, the result is 120 paired with the
                // stored progress. A missing map or key gives 0.
                val waterBalance = (gs.rewardQty?.get(RewardType.WATER.toString()) ?: 0L).toInt()
                waterBalance to gs
            }
        // Falls back to an empty progress with no water when loading fails
        return when (gameInfoRequestResult) {
            is Result.Success -> gameInfoRequestResult
            else -> Result.success(0 to UserGameProgress())
        }
    }

    suspend fun getShopItems(): Result<List<ShopItem>> {
        // A null repository result becomes a failure. Otherwise only the success value is mapped,
        // one ShopItem per stored item, in order.
        val items = gameItemRepoImpl.get()?.firstSuccessOrFailure(true)
            ?: return Result.failed("No game items")
        return items.mapResult { ge ->
            val shopItemList = ArrayList<ShopItem>()
            ge.forEach {
                shopItemList.add(
                    moshiConverter.convertToObj(it, ShopItem::class)
                )
            }
            shopItemList
        }
    }

    private fun addToDefaultObjectToQueue(userQueueItems: ArrayList<QueueObject>) {
        userQueueItems.add(Utils.getDefaultQueueObject())
    }

    private fun getTreeDetails(
        treeName: String, treeId: String, shopItemList: List<ShopItem>
    ): Tree? {
        val tree = getTreeFromTreeID(treeId, shopItemList)
        // The id match takes priority. The name is only searched when no item has that id.
        return if (tree == null) getTreeFromTreeName(treeName, shopItemList)
        else tree
    }

    private fun getTreeFromTreeID(treeId: String, shopItemList: List<ShopItem>): Tree? {
        for (singleShopItem in shopItemList) {
            if (singleShopItem.id == treeId) {
                // Returns the first matching item. Later items with the same id are ignored.
                return moshiConverter.convertToObj(singleShopItem, Tree::class)
            }
        }
        return null
    }

    private fun isSufficientWater(water: Int, queueObjects: List<QueueObject>): Boolean {
        // Example: with water 50 and a last cost of 40 the result is true. A cost of 60, a missing
        // water cost or an empty list gives false.
        return water > 0 &&
                queueObjects.isNotEmpty() &&
                queueObjects[queueObjects.size - 1].cost[RewardType.WATER.toString()]
                    .let { it != null && it <= water }
    }

    fun getDefaultQueueObject(): QueueObject = Utils.getDefaultQueueObject()

    /**
     * True while remote config's "active_discounts" (the HomeViewModel.Discount list HomeActivity offers its
     * discount prompt from) holds a discount whose validTill is still ahead.
     */
    suspend fun hasActiveDiscount(): Boolean {
        // A blank or whitespace-only config value means there are no discounts.
        val raw = ThriveApplication.remoteConfig().getString("active_discounts").takeIf { it.isNotBlank() }
            ?: return false
        val type = Types.newParameterizedType(List::class.java, Map::class.java)
        val discounts: List<Map<String, Any?>> = moshiConverter.convertFromJson(raw, type)
        // A missing or non-numeric validTill counts as 0, so that entry is treated as expired.
        return discounts.any { ((it["validTill"] as? Number)?.toLong() ?: 0L) > System.currentTimeMillis() }
    }

    fun getShopItemsAsync(owner: LifecycleOwner): AsyncResult<List<ShopItem>> {
        val shopItemsAsyncResult = AsyncResult<List<ShopItem>>()
        // Both listeners are tied to the owner's lifecycle. Results are posted to the returned
        // AsyncResult, which is handed back before either listener runs.
        gameItemRepoImpl.getAsync().addOnSuccessListener(owner) {
            val shopItemList = ArrayList<ShopItem>()
            it.forEach { ge ->
                shopItemList.add(
                    moshiConverter.convertToObj(ge, ShopItem::class)
                )
            }
            shopItemsAsyncResult.postValue(shopItemList)
        }
        .addOnFailureListener(owner) { shopItemsAsyncResult.postError(it) }
        return shopItemsAsyncResult
    }

    fun getTreeFromTreeName(name: String?, shopItemList: List<ShopItem>): Tree? {
        for (singleShopItem in shopItemList) {
            if (singleShopItem.name == name) {
                // The name may be null, in which case only items whose name is also null match.
                return moshiConverter.convertToObj(singleShopItem, Tree::class)
            }
        }
        return null
    }

    fun getUserQueueObjects(userGameProgressID: String): AsyncResult<List<QueueObject>> {
        return userQueueObjectsRepo.fetchUserQueueObjectsAsync(userGameProgressID)
    }

    fun saveUserQueueObjects(
        userGameProgressID: String, userQueueItems: List<QueueObject>
    ): AsyncResult<Unit> {
        return userQueueObjectsRepo.saveUserQueueObjectsAsync(userGameProgressID, userQueueItems)
    }
}
