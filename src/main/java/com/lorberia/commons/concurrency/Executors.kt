/*
 * Holds process-wide thread pools whose threads are named by NamedThreadFactory, plus an executor
 * that posts each task to a Handler on the Android main thread.
 */
package com.lorberia.commons.concurrency

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object Executors {
    /**
     * A pool adds threads past its core size only once its bounded queue is full; when all threads
     * are busy and the queue is full, execute throws.
     */
    val logExecutor = ThreadPoolExecutor(
        1, 3, 10L, TimeUnit.SECONDS, LinkedBlockingQueue(100), NamedThreadFactory("logs")
    )
    /**
     * With a core size of zero, tasks still run because a worker starts when none exist, and it
     * ends after ten idle seconds.
     */
    val initExecutor = ThreadPoolExecutor(
        0, 2, 10L, TimeUnit.SECONDS, LinkedBlockingQueue(50), NamedThreadFactory("init-bg")
    )
    val sensitiveExecutor = ThreadPoolExecutor(
        1, 2, 10L, TimeUnit.SECONDS, LinkedBlockingQueue(100), NamedThreadFactory("tracking")
    )
    val singleThreadExecutor: ExecutorService = java.util.concurrent.Executors.newSingleThreadExecutor()
    val mainThreadExecutor = MainThreadExecutor()

    class MainThreadExecutor: Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
