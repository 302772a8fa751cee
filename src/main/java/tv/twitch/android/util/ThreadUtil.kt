/*
 * Runs work on the main thread through one Handler bound to the main looper, and checks or asserts
 * which thread the caller is on.
 */
package tv.twitch.android.util

import android.os.Handler
import android.os.Looper

object ThreadUtil {
    /**
     * Created on first use, not when the object is loaded.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun isOnMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /**
     * Runs [runnable] at once when on the main thread, else posts it there.
     */
    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        if (isOnMainThread()) runnable.run() else mainHandler.post(runnable)
    }

    @JvmStatic
    fun runAfterDelayOnMainThread(delayMs: Long, runnable: Runnable) {
        // Always posts, even from the main thread, so the runnable runs no sooner than delayMs
        // later.
        mainHandler.postDelayed(runnable, delayMs)
    }

    @JvmStatic
    fun assertOnMainThread(message: String) {
        // Off the main thread this throws IllegalStateException carrying the given message.
        check(isOnMainThread()) { message }
    }
}
