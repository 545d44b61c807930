/*
 * Badge states for a home item: none, icon with indicator, or counted indicator.
 */
package io.intercom.android.sdk.m5.home.reducers

internal sealed interface HomeItemBadge {
    object None : HomeItemBadge
    object IconWithIndicator : HomeItemBadge
    data class IndicatorWithCount(val count: Int) : HomeItemBadge
}
