/*
 * Message lambda TimeLogger logs before the cache-empty step starts prefetching.
 */
package com.lorberia.thrive.screens

internal val PreCacheStartLog = { "Migration preCache Started" }
