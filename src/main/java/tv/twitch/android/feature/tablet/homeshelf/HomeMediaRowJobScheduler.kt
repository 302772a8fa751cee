/*
 * Registers a background job that runs HomeMediaRowWorker about every 15 minutes, but only while a
 * network connection is available and only if the eligibility check passes. The job is queued in
 * WorkManager under one unique name with the KEEP policy, so calling scheduleWork again leaves an
 * already queued job unchanged instead of adding a copy.
 */
package tv.twitch.android.feature.tablet.homeshelf

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.provider.tablet.homeshelf.MediaRowJobScheduler
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

class HomeMediaRowJobScheduler @Inject constructor(private val eligibilityHelper: HomeMediaRowEligibilityHelper) :
    MediaRowJobScheduler {
    override fun scheduleWork(context: Context) {
        // An ineligible device gets no new job, and nothing here cancels a job that was queued
        // earlier.
        if (!eligibilityHelper.isEligible()) {
            return
        }

        Logger.d(LogTag.TABLET_HOMEROW, "Scheduling HomeMediaRowWorker")
        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        //this is a minimum interval of 15 minutes, the work may not be executed much more often than that
        val periodicWorkRequest: PeriodicWorkRequest =
            PeriodicWorkRequest.Builder(
                HomeMediaRowWorker::class.java,
                15,
                TimeUnit.MINUTES
            )
                .setConstraints(constraints)
                .build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                periodicWorkRequest
            )
    }

    companion object {
        /**
         * This is the unique work key: under a new name, a second periodic job could run alongside
         * one already queued under the old name.
         */
        private const val WORK_NAME = "HomeMediaRowWorker"
    }
}
