/*
 * Each method forwards its arguments unchanged to the Logger method of the same name and overload;
 * nothing is added or filtered.
 */
package tv.twitch.android.util

/**
 * The log, for code that takes it as a dependency.
 */
object LoggerUtil {
    fun d(message: String) = Logger.d(message)

    fun d(tag: LogTag, message: String) = Logger.d(tag, message)

    fun e(message: String) = Logger.e(message)

    fun e(message: String, throwable: Throwable) = Logger.e(message, throwable)

    fun e(tag: LogTag, message: String) = Logger.e(tag, message)

    fun w(message: String) = Logger.w(message)

    fun w(tag: LogTag, message: String) = Logger.w(tag, message)

    /**
     * wtf has no tag overload here.
     */
    fun wtf(message: String) = Logger.wtf(message)
}
