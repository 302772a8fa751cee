/*
 * Reacts to activity lifecycle events by looking up the players SyeAPI has associated with that
 * activity. On pause it stops polling and queues one final poll, on resume it restarts polling,
 * and on destroy it tears every associated player down. Released players are skipped on pause and
 * resume, but not on destroy.
 */
package com.valvovik.sye.syeClient

import app.decoder.tasks.SyePlayerImpl
import app.decoder.tasks.PollTask

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Pauses, resumes and tears down the players associated with an activity.
 * It is registered on the [Application] in [SyeAPI.setup]; players are associated
 * with their activity in [SyeAPI.createPlayer].
 */
@Suppress("UNUSED_PARAMETER")
class LifecycleCallbacks: Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
        activity?.let {act ->
            SyeAPI.logger.info("LIFECYCLE_TEST", "onActivityPaused ${act::class.java.simpleName}")
            // Each player is cast to SyePlayerImpl, so any other ISyePlayer implementation in the
            // association would throw ClassCastException here.
            SyeAPI.syePlayerAssociation.getPlayers(act).forEach { player ->
                (player as SyePlayerImpl).let { syePlayer ->
                    if(!syePlayer.isReleased) {
                        syePlayer.isPaused = true
                        syePlayer.logger.debug(syePlayer.tag, "onActivityPaused")
                        syePlayer.logger.debug(syePlayer.tag, "pausePollThread")
                        // The pause flags are set before the poll thread is paused and pending
                        // work is cancelled. The PollTask labelled "last poll" is posted only
                        // after cancelPending has run.
                        syePlayer.isPollThreadPaused = true
                        syePlayer.pausePollThread()
                        syePlayer.cancelPending()
                        syePlayer.post(PollTask(syePlayer, "last poll"))
                    }
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        activity?.let {
            SyeAPI.logger.info("LIFECYCLE_TEST", "onActivityStopped ${it::class.java.simpleName}")
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        activity?.let {act ->
            SyeAPI.logger.info("LIFECYCLE_TEST", "onActivityResumed ${act::class.java.simpleName}")
            // No isPaused check is made here, so every associated player that is not released
            // restarts polling whether or not this callback paused it.
            SyeAPI.syePlayerAssociation.getPlayers(act).forEach { player ->
                (player as SyePlayerImpl).let {
                    if(!it.isReleased) {
                        it.logger.debug(it.tag, "onActivtyResumed")
                        it.startPolling()
                    }
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        activity?.apply {
            SyeAPI.logger.info("LIFECYCLE_TEST", "onActivityDestroyed ${this::class.java.simpleName}")
            // Every associated player is torn down, with no isReleased check. The association
            // entry itself is not removed here.
            SyeAPI.syePlayerAssociation.getPlayers(this).forEach {
                it.teardown()
            }
        }
    }

}
