/*
 * Exposes two completables: one for the app having launched and one for after-launch work being
 * done.
 */
package tv.twitch.android.util

import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AfterAppLaunchObserver @Inject constructor() {
    private var appLaunchSubject: CompletableSubject = CompletableSubject.create()
    private var afterAppLaunchWorkSubject: CompletableSubject = CompletableSubject.create()

    /**
     * Both subjects complete on the main thread, launch first, and a second call leaves already
     * completed subjects unchanged.
     */
    fun onAppLaunched() {
        ThreadUtil.runOnMainThread {
            appLaunchSubject.onComplete()
            onAfterAppLaunchWorkComplete()
        }
    }

    fun observeAppLaunched(): Completable = appLaunchSubject

    fun observeAfterAppLaunchWorkComplete(): Completable = afterAppLaunchWorkSubject

    /**
     * Observers that subscribed before this call stay bound to the old subjects.
     */
    fun reset() {
        appLaunchSubject = CompletableSubject.create()
        afterAppLaunchWorkSubject = CompletableSubject.create()
    }

    private fun onAfterAppLaunchWorkComplete() {
        afterAppLaunchWorkSubject.onComplete()
    }
}
