/*
 * Prints Timber log calls to standard output as "tag: message", followed by any throwable's stack
 * trace. The priority is ignored, so every level looks the same.
 */
package tv.twitch.android.util.logging

import android.util.Log
import timber.log.Timber

class ConsoleLoggingTree : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val newMessage = "$tag: $message"
        println(newMessage)
        t?.printStackTrace()
    }

    /**
     * Error calls go through the Throwable-first log overload at ERROR priority.
     */
    override fun e(t: Throwable?, message: String?, vararg args: Any?) {
        log(Log.ERROR, t, message, *args)
    }
}
