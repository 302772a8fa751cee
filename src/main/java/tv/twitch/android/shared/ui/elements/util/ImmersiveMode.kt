/*
 * Hides and restores the system bars for an activity. On API R and newer, the instance methods use
 * the window's insets controller. On older versions they fall back to the companion's start and
 * stop, which set or clear legacy system UI flags through Utility. Starting does nothing while UI
 * tests run, but stopping always applies. isImmersiveMode reports true if the legacy fullscreen
 * flag is set, or, on R and newer, if the bar behavior is the transient-by-swipe one.
 */
package tv.twitch.android.shared.ui.elements.util

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi
import javax.inject.Inject
import tv.twitch.android.app.core.Utility
import tv.twitch.android.util.UiTestUtil

class ImmersiveMode @Inject constructor(private val activity: Activity) {

    fun start() {
        if (!UiTestUtil.isRunningUiTests(activity)) {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    startForAndroidR(activity)
                }
                else -> {
                    start(activity)
                }
            }
        }
    }

    fun stop() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> stopForAndroidR(activity)
            else -> stop(activity)
        }
    }

    fun isImmersiveMode(): Boolean {
        // The legacy flag is checked on every API level first, so a flag set by the companion
        // start still counts on R and newer.
        if (Utility.isSystemUIFlagToggled(activity, View.SYSTEM_UI_FLAG_FULLSCREEN)) {
            return true
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return isImmersiveModeAndroidR()
        }
        return false
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun startForAndroidR(activity: Activity) = activity.window.insetsController?.run {
        hide(WindowInsets.Type.systemBars())
        // With this behavior a swipe shows the bars only briefly. isImmersiveModeAndroidR treats
        // this value as the sign that immersive mode is on.
        systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun stopForAndroidR(activity: Activity) = activity.window.insetsController?.run {
        show(WindowInsets.Type.systemBars())
        // Switching the behavior away from transient is what makes isImmersiveModeAndroidR return
        // false after stop.
        systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun isImmersiveModeAndroidR(): Boolean =
        activity.window.insetsController?.systemBarsBehavior == WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

    companion object {
        fun start(activity: Activity) {
            if (!UiTestUtil.isRunningUiTests(activity)) {
                // The layout flags are set before the hide flags so the content is already laid
                // out behind the bars and does not resize when they disappear.
                setupUIForHiding(activity)
                startInternal(activity)
            }
        }

        fun stop(activity: Activity) {
            // This undoes start in reverse order: the hide flags are cleared first, then the
            // layout flags.
            stopInternal(activity)
            tearDownUIForHiding(activity)
        }

        private fun setupUIForHiding(activity: Activity) {
            Utility.SetSystemUIFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        }

        private fun tearDownUIForHiding(activity: Activity) {
            Utility.ClearSystemUIFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        }

        private fun startInternal(activity: Activity) {
            Utility.SetSystemUIFlags(activity,
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }

        private fun stopInternal(activity: Activity) {
            Utility.ClearSystemUIFlags(activity,
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }
}
