/*
 * Error helpers: throwInDebug either throws or only logs, depending on the build configuration,
 * and getStackTraceAsString renders a throwable's trace as text.
 */
package tv.twitch.android.util

import java.io.PrintWriter
import java.io.StringWriter
import tv.twitch.android.core.buildconfig.BuildConfigUtil

object ThrowableUtil {
    /**
     * Fails loudly in debug builds; release builds only log the problem.
     */
    @JvmStatic
    fun throwInDebug(throwable: Throwable, message: String) {
        // In a debug configuration the cause is wrapped with the message and thrown, so the log
        // call below is never reached.
        if (BuildConfigUtil.isDebugConfigEnabled()) {
            throw RuntimeException(message, throwable)
        }
        Logger.e(message, throwable)
    }

    @JvmStatic
    fun getStackTraceAsString(throwable: Throwable): String {
        val writer = StringWriter()
        // The printed trace includes the cause chain, so the string holds all of it.
        throwable.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }
}
