/*
 * Resets the stored prefetch job to null, whether or not a throwable is passed.
 */
package com.lorberia.thrive.screens.home

fun HomeViewModel.clearPrefetchJob(it: Throwable?) {
    prefetchJob = null
}
