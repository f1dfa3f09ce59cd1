/*
 * Runs TbaManager.uploadFailRequest once as WorkManager work, reports success when it returns, and
 * schedules no further run.
 */
package com.tools.cleaner.balance.tba.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.tba.TbaManager

class UploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        TbaManager.uploadFailRequest()
        return Result.success()
    }
}
