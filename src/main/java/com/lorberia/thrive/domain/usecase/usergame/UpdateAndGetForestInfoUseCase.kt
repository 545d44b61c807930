package com.lorberia.thrive.domain.usecase.usergame

import android.util.Pair
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.game.GetGameItemsUseCase
import com.lorberia.thrive.domain.usecase.onboarding.GetOnBoardingTreeUseCase
import com.lorberia.thrive.domain.usecase.onboarding.UpdateOnBoardingTreeUseCase
import com.lorberia.thrive.models.GameItem
import com.lorberia.thrive.models.forest.ShopItem
import com.lorberia.thrive.models.forest.Tree
import com.lorberia.thrive.screens.home.game.GameUtils
import com.lorberia.thrive.store.SharedPrefManager
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The user's forest: plants the sapling of the current queue tree when a meditation asks for it,
 * stores the trees given (moved in edit mode), then reads every planted tree back and publishes the
 * forest in [forestInfo].
 */
class UpdateAndGetForestInfoUseCase @Inject constructor(
    private val getUserGameItemByIDUseCase: GetUserGameItemByIDUseCase,
    private val getGameItemsUseCase: GetGameItemsUseCase,
    private val addUserGameItemUseCase: AddUserGameItemUseCase,
    private val updateOnBoardingTreeUseCase: UpdateOnBoardingTreeUseCase,
    private val getOnBoardingTreeUseCase: GetOnBoardingTreeUseCase,
    private val moshiConverter: MoshiConverter,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<Task<GameUtils.ForestInfo>, UpdateAndGetForestInfoUseCase.Params>(coroutineDispatcher) {

    /** [ugId] is the user game progress the trees belong to; the stored progress when not given. */
    data class Params(
        val ugId: String? = null,
        val trees: List<Tree>? = null,
        val forestTreeIds: List<String>? = null,
        val isCompleted: Boolean = false,
        val shouldPlant: Boolean = false,
        val hasUserPlantedTreeInCurrentQuest: Boolean = false,
        val hasAnyTreeBeenPlanted: Boolean = false,
    ) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<Task<GameUtils.ForestInfo>> {
        val ugId = parameters.ugId ?: SharedPrefManager.getInstance().getUserGameProgress()?.id
            ?: return Result.failed("No game progress to plant in")

        getGameItemsUseCase(BaseUseCase.Parameters()).dataOrNull()?.let { items ->
            shopItems = items.map { moshiConverter.convertToObj(it, ShopItem::class) }
        }
        val planted = getUserGameItemByIDUseCase(GetUserGameItemByIDUseCase.Params(ugId)).dataOrNull()?.objects.orEmpty()

        val newItems = mutableListOf<GameItem>()
        if ((parameters.isCompleted && parameters.shouldPlant) || parameters.hasUserPlantedTreeInCurrentQuest) {
            sapling(planted)?.let { newItems += it }
        }
        parameters.trees?.forEach { tree -> newItems += moshiConverter.convertToObj(tree, GameItem::class) }
        if (newItems.isNotEmpty()) {
            val stored = addUserGameItemUseCase(AddUserGameItemUseCase.Params(ugId, newItems)).dataOrNull()
                ?: return Result.failed("Could not store the trees")
            Tasks.await(stored)
        }

        // A tree moved in edit mode replaces the one stored at its old place.
        val trees = (newItems + planted).distinctBy { it.id }.map { moshiConverter.convertToObj(it, Tree::class) }
            .filter { parameters.forestTreeIds == null || it.id in parameters.forestTreeIds }
        val info = GameUtils.ForestInfo(
            GameUtils.gridSize,
            trees,
            trees.associateBy { Pair.create(it.posX ?: 0L, it.posY ?: 0L) },
        )
        _forestInfo.value = info
        return Result.success(Tasks.forResult(info))
    }

    /** The current queue tree as a sapling on the first free tile, or null when the forest is full. */
    private fun sapling(planted: List<GameItem>): GameItem? {
        val taken = planted.map { it.posX to it.posY }.toSet()
        val (x, y) = (0 until GameUtils.gridSize).flatMap { x -> (0 until GameUtils.gridSize).map { y -> x.toLong() to y.toLong() } }
            .firstOrNull { it !in taken } ?: return null
        val queueTree = SharedPrefManager.getInstance().getCurrentQueueTree()
        return GameItem(
            name = queueTree.name,
            cost = queueTree.cost.toMutableMap(),
            type = "TREE",
            posX = x,
            posY = y,
            isPositionAllocated = true,
            smallSaplingURI = queueTree.smallSaplingURI,
            mediumSaplingURI = queueTree.mediumSaplingURI,
            backgroundURI = queueTree.backgroundURI,
            treeMarker = queueTree.treeMarker,
            plantedAt = System.currentTimeMillis(),
            treeURI = queueTree.treeURI,
        ).apply { id = UUID.randomUUID().toString() }
    }

    companion object {
        private val _forestInfo = MutableStateFlow<GameUtils.ForestInfo?>(null)

        /** The last forest read, for the screens that draw it. */
        val forestInfo: StateFlow<GameUtils.ForestInfo?> = _forestInfo

        private var shopItems: List<ShopItem> = emptyList()

        /** The trees the shop offers, as last read. */
        fun getShopItems(): List<ShopItem> = shopItems

        /** The queue tree changed: the forest is published again so its sapling is redrawn. */
        fun saplingTypeChange() {
            _forestInfo.value = _forestInfo.value?.deepCopy()
        }
    }
}
