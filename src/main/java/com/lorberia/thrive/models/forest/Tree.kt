/*
 * Models a forest tree that Moshi builds from JSON and Android passes as a Parcelable. Its growth
 * state is worked out again on each read of growthState. The getter first checks the app-wide
 * growth flag. When the flag is off, only whether the stage is STAGE_1 matters. When it is on,
 * time elapsed since plantedAt, measured against the growth duration, picks the state and the
 * seconds left.
 */
package com.lorberia.thrive.models.forest

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.ThriveApplication
import java.util.Date
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Tree (

    var id: String? = null,

    var name: String? = null,

    var desc: String? = null,

    var cost: Map<String, Long?>? = null,

    var waterPerMinute: Double? = null,

    var posX: Long? = null,

    var posY: Long? = null,

    @Json(name = "positionAllocated")
    var isPositionAllocated: Boolean? = null,

    var createdOn: Date? = null,

    var lastFetchedOn: Date? = null,

    var state: String? = null,

    var maxWater: Long? = null,

    var unlockLevel: Long? = null,

    var treeURI: String? = null,

    var treeStage: TreeStage? = null,


    var smallSaplingURI: String? = null,

    var largeSaplingURI: String? = null,

    var mediumSaplingURI: String? = null,

    var treeMarker: String? = null,

    // Epoch millis at which the tree was planted
    var plantedAt: Long? = null,
    var hoursToGrow: Int? = null
) : Parcelable {

    val growthState: GrowthState
        get() {
            if (!ThriveApplication.isTreeGrowthEnabled){
                // With growth disabled, a stage-one tree shows as a sapling with zero seconds
                // left, and any other stage, null included, counts as grown.
                return if (treeStage == TreeStage.STAGE_1) GrowthState.Growing.Sapling(
                    0
                ) else GrowthState.Grown
            }else{
                if (treeStage == TreeStage.STAGE_1) return GrowthState.Seed
                // Reached only for stages other than STAGE_1, so a tree with no planting time
                // counts as grown.
                if (plantedAt == null) return GrowthState.Grown
                else{
                    // The default of 24 hours gives 86,400,000 ms. Ten hours after planting, the
                    // offset is 36,000,000, below half the total, so the tree is a Sapling with
                    // 50,400 seconds left.
                    val total = (hoursToGrow ?: GrowthState.HOURS_TO_GROW) * 60 * 60 * 1000
                    val now = System.currentTimeMillis()
                    val offset = (now - requireNotNull(plantedAt))
                    val remainingMillis = (total.minus(offset))
                    return when {
                        offset >= total  -> GrowthState.Grown
                        offset < (total / 2) -> GrowthState.Growing.Sapling(remainingMillis / 1000)
                        offset >= (total / 2) -> GrowthState.Growing.Plant(remainingMillis / 1000)
                        else -> GrowthState.Seed
                    }
                }
            }
        }

    sealed interface GrowthState {
        object Seed : GrowthState
        /**
         * secondsToGrow holds the remaining seconds, which each subclass passes up through its
         * constructor.
         */
        sealed class Growing(val secondsToGrow: Long) : GrowthState {
            data class Sapling(private val seconds: Long) : Growing(seconds)
            data class Plant(private val seconds: Long) : Growing(seconds)
        }
        object Grown : GrowthState
        companion object{
            const val HOURS_TO_GROW = 24
        }
    }
}
