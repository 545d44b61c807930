/*
 * Defines the closed set of entries a paths list can hold, each tagged with a PathItemType that
 * the base class exposes as type.
 */
package com.lorberia.thrive.domain.model.paths

/**
 * Each subclass passes its own pathType up, so type always equals it; only SwitchItem lets the
 * caller pick its type, limited to HalfSpan.
 */
sealed class PathItem(val type: PathItemType) {
    data class SwitchItem(
        val data: JourneyPaths,
        val pathType: PathItemType.HalfSpan
    ) : PathItem(pathType)

    data class AtomPlusItem(
        val pathType: PathItemType.FullSpan.AtomPlusTypePath = PathItemType.FullSpan.AtomPlusTypePath
    ) : PathItem(pathType)

    data class HeaderItem(
        val text: String,
        val pathType: PathItemType.FullSpan.HeaderTextTypePath = PathItemType.FullSpan.HeaderTextTypePath
    ) : PathItem(pathType)

    object RestartPathNudge : PathItem(PathItemType.FullSpan.RestartPathNudge)

    object SuggestPathCard : PathItem(PathItemType.FullSpan.SuggestPathCard)

    object BuyFreeTrialItem: PathItem(PathItemType.FullSpan.BuyFreeTrialNudge)
}
