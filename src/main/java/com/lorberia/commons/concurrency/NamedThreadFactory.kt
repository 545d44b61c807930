/*
 * Creates non-daemon, normal-priority threads named like "logs-1-thread-1", "logs-1-thread-2",
 * with the last number counting up per factory. The threads go in the security manager's thread
 * group when one is installed, otherwise in the creating thread's group.
 */
package com.lorberia.commons.concurrency

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class NamedThreadFactory(name: String) : ThreadFactory {
    private val group: ThreadGroup?
    private val threadNumber = AtomicInteger(1)
    // Per-instance counter, so every factory's prefix carries pool number 1
    private val poolNumber = AtomicInteger(1)
    private val namePrefix = name.plus("-")
        .plus(poolNumber.getAndIncrement())
        .plus("-thread-")

    init {
        val s = System.getSecurityManager()
        group = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
    }

    override fun newThread(r: Runnable): Thread {
        val threadName = namePrefix + threadNumber.getAndIncrement()
        val t = Thread(group, r, threadName, 0)
        // A new thread takes its daemon status and priority from the thread that creates it, so
        // both are reset here.
        if (t.isDaemon) t.isDaemon = false
        if (t.priority != Thread.NORM_PRIORITY) t.priority = Thread.NORM_PRIORITY
        return t
    }
}
