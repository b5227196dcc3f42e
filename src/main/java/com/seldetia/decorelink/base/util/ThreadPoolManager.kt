/*
 * Runs tasks on a pool of up to ten threads fed from an unbounded queue. enqueue puts a task
 * there, and a feeder thread started in init takes each task and hands it to the executor. When
 * all threads are busy and five tasks are waiting, the executor rejects the task and it goes back
 * into the same queue.
 */
package com.seldetia.decorelink.base.util

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class ThreadPoolManager {
    private val taskQueue = LinkedBlockingQueue<Runnable>()
    private val rejectHandler = RejectedExecutionHandler { r: Runnable, executor: ThreadPoolExecutor ->
        //当达到阈值将存入队列
        taskQueue.put(r)
    }

    private val executor = ThreadPoolExecutor(
        minOf(Runtime.getRuntime().availableProcessors() + 1, 10),
        10,
        30,
        TimeUnit.SECONDS,
        ArrayBlockingQueue(5),
        rejectHandler
    )

    init {
        //封装一个线程，专门取队列里的任务，执行execute
        thread(start = true) {
            // This loop never exits, so the feeder thread lives as long as the process.
            while (true) {
                //队列空的，会等待，直到有任务可以取出为止
                val r = taskQueue.take()
                //提交到线程池执行
                executor.execute(r)
            }
        }
    }

    fun enqueue(runnable: Runnable) {
        taskQueue.put(runnable)
    }

    companion object {
        val instance: ThreadPoolManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ThreadPoolManager()
        }
    }
}
