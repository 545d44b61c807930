/*
 * Supplies a fixed, parcelable QueueObject singleton built from constant names and a water cost of
 * 10, and converts it into a Tree.
 */
package com.lorberia.thrive.models.forest

import com.lorberia.thrive.models.game.RewardType
import kotlinx.parcelize.Parcelize

@Parcelize
object DefaultQueueObject: QueueObject(
    "uef6RSEYvwiQvzuMdeAL",
    1L,
    "Fir",
    hashMapOf(RewardType.WATER.toString() to 10L),
    "ic_tree_fir",
    "ic_tree_fir_small",
    "ic_tree_fir_medium",
    "bg_fir_tree",
    "ic_tree_fir_marker",
){
    fun getDefaultTree(): Tree{
        // Copies the inherited fields into a new Tree with its own freshly built cost map, so
        // changes to the returned map don't touch this object's.
        return Tree(
            id = id,
            name = name,
            cost = hashMapOf(RewardType.WATER.toString() to 10L),
            treeURI = treeURI,
            treeMarker = treeMarker,
            smallSaplingURI = smallSaplingURI,
            mediumSaplingURI = mediumSaplingURI
        )
    }

    fun getDefaultQueueObject(): QueueObject{
        return this
    }
}
