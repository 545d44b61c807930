/*
 * Pairs the app-level HC value with the per-journey HC map, passing nulls through unchanged.
 */
package com.lorberia.thrive.screens.content

internal val combineHc: (Long?, Map<String, Long>?) -> Pair<Long?, Map<String, Long>?> =
    { appHc, journeyHc -> Pair(appHc, journeyHc) }
