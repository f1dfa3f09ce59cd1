/*
 * Keeps failed uploads retrying in a self-renewing WorkManager loop. enqueueUploadDelayed
 * schedules one TimerWorker run that waits the given milliseconds and needs a connected network.
 * That run calls TbaManager.uploadFailRequest and then schedules the next run 63000 ms later.
 */
package com.tools.cleaner.balance.tba.work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.tba.TbaManager
import java.util.concurrent.TimeUnit

object TbaWorkManager {

    // uploadReq 请求
    @JvmStatic
    fun enqueueUploadDelayed(context: Context, delay: Long) {
        // Without a connected network the run waits instead of starting.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val request = OneTimeWorkRequest.Builder(TimerWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 1L, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .build()
        // REPLACE under one unique name cancels any pending run, so repeated calls keep a single
        // chain and restart its delay.
        WorkManager.getInstance(context).enqueueUniqueWork("SecTUploadReqTask", ExistingWorkPolicy.REPLACE, request)
    }

    class TimerWorker(val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
        override suspend fun doWork(): Result {
            TbaManager.uploadFailRequest()
            // Reschedule itself so the upload keeps running periodically
            enqueueUploadDelayed(context, 63000)
            return Result.success()
        }
    }

}
