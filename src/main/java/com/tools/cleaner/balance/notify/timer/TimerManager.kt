/*
 * Holds a WorkManager coroutine worker whose doWork does nothing and reports success at once.
 */
package com.tools.cleaner.balance.notify.timer

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

// 定时任务使用WorkManager执行
class TimerManager {

    class TimerWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
        override suspend fun doWork(): Result {
            return Result.success()
        }

    }

}
