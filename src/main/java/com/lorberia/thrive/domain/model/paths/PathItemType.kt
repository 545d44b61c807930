/*
 * Defines the kinds of entries a path list can show, each fixed to a span size: half-span kinds
 * pass 1 and full-span kinds pass 2. The companion object turns these kinds into integer codes and
 * back.
 */
package com.lorberia.thrive.domain.model.paths

sealed class PathItemType(val spanSize: Int) {

    sealed class HalfSpan : PathItemType(1) {

        object ActiveTypePath : HalfSpan()

        object CompletedTypePath : HalfSpan()

        object LockedTypePath : HalfSpan()

        object UnLockedTypePath : HalfSpan()

    }

    sealed class FullSpan : PathItemType(2) {

        object AtomPlusTypePath : FullSpan()

        object HeaderTextTypePath : FullSpan()

        object SuggestPathCard : FullSpan()

        object RestartPathNudge : FullSpan()

        object BuyFreeTrialNudge : FullSpan()

    }

    companion object {
        /**
         * Any code not listed here, such as 4 or a negative number, falls back to
         * HeaderTextTypePath. That keeps the round trip consistent, because HeaderTextTypePath is
         * written as 4.
         */
        fun intToItemType(itemType: Int): PathItemType = when (itemType) {
            0 -> HalfSpan.ActiveTypePath
            1 -> HalfSpan.LockedTypePath
            2 -> HalfSpan.CompletedTypePath
            3 -> FullSpan.AtomPlusTypePath
            5 -> HalfSpan.UnLockedTypePath
            6 -> FullSpan.SuggestPathCard
            7 -> FullSpan.RestartPathNudge
            8 -> FullSpan.BuyFreeTrialNudge
            else -> FullSpan.HeaderTextTypePath
        }

        /**
         * There is no else branch, so the compiler checks this list against the sealed kinds.
         * Adding a new object means adding a code here.
         */
        fun itemTypeToInt(itemType: PathItemType): Int = when (itemType) {
            is HalfSpan.ActiveTypePath -> 0
            is HalfSpan.LockedTypePath -> 1
            is HalfSpan.CompletedTypePath -> 2
            is FullSpan.AtomPlusTypePath -> 3
            is FullSpan.HeaderTextTypePath -> 4
            is HalfSpan.UnLockedTypePath -> 5
            is FullSpan.SuggestPathCard -> 6
            FullSpan.RestartPathNudge -> 7
            FullSpan.BuyFreeTrialNudge -> 8
        }
    }
}
