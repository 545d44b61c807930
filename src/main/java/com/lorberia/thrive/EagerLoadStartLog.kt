package com.lorberia.thrive

/**
 * Lazily built start message, paired with the prefetch completion log in collectTodayTasks.
 */
internal val eagerLoadStartLog = {
	"EagerLoad: All tasks prefetched start"
}
