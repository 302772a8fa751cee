package tv.twitch.android.core.crashreporter

import android.app.Application
import androidx.annotation.StringRes
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

/**
 * Keeps what a crash report would carry: custom keys, the user, recent log lines and the non-fatal
 * exceptions, and writes each to the local log. Messages are string resources; arguments given as
 * [LogArg] are masked where they are unsafe.
 */
object CrashReporter {
    private const val MAX_LOG_LINES = 64

    enum class LogLevel {
        ERROR,
        WARN,
        INFO,
        DEBUG
    }

    /**
     * Set by the application when it starts; messages need it to be resolved.
     */
    @JvmStatic
    var application: Application? = null

    private val keys = ConcurrentHashMap<String, String>()
    private val logLines = ArrayDeque<String>()
    private var userIdentifier: String? = null
    private var userName: String? = null

    fun getSafeLogMessage(@StringRes resId: Int): String = application.getSafeLogMessage(resId)

    fun getSafeLogMessage(@StringRes resId: Int, vararg args: LogArg): String = application.getSafeLogMessage(resId, *args)

    fun getUnsafeLogMessage(@StringRes resId: Int, vararg args: LogArg): String = application.getUnsafeLogMessage(resId, *args)

    @Synchronized
    private fun addLogLine(line: String) {
        if (logLines.size == MAX_LOG_LINES) {
            logLines.removeFirst()
        }
        logLines.addLast(line)
    }

    fun log(@StringRes resId: Int) {
        addLogLine(getSafeLogMessage(resId))
    }

    fun log(@StringRes resId: Int, vararg args: LogArg) {
        addLogLine(getSafeLogMessage(resId, *args))
    }

    fun log(level: LogLevel, tag: LogTag, @StringRes resId: Int, vararg args: LogArg) {
        val message = getSafeLogMessage(resId, *args)
        addLogLine("$level ${tag.value}: $message")
        when (level) {
            LogLevel.ERROR -> Logger.e(tag, message)
            LogLevel.WARN -> Logger.w(tag, message)
            LogLevel.INFO -> Logger.i(tag, message)
            LogLevel.DEBUG -> Logger.d(tag, message)
        }
    }

    fun e(tag: LogTag, @StringRes resId: Int, vararg args: LogArg) {
        log(LogLevel.ERROR, tag, resId, *args)
    }

    /**
     * Records a non-fatal exception with the recent log lines.
     */
    fun logException(throwable: Throwable) {
        Logger.e("Non-fatal exception", throwable)
        addLogLine("exception: $throwable")
    }

    /**
     * Records a non-fatal error that has no exception of its own.
     */
    fun nonFatal(@StringRes resId: Int, vararg args: LogArg) {
        logException(RuntimeException(getSafeLogMessage(resId, *args)))
    }

    fun setString(key: String, value: String?) {
        if (value == null) keys.remove(key) else keys[key] = value
    }

    fun setBool(key: String, value: Boolean) {
        keys[key] = value.toString()
    }

    fun setInteger(key: String, value: Int) {
        keys[key] = value.toString()
    }

    fun setLong(key: String, value: Long) {
        keys[key] = value.toString()
    }

    /**
     * Marks what the player is playing in later reports; the ids not passed are cleared.
     */
    fun setPlayingItem(
        channelId: String? = null,
        streamId: String? = null,
        vodId: String? = null,
        clipSlugId: String? = null
    ) {
        setString("playing_channel_id", channelId)
        setString("playing_stream_id", streamId)
        setString("playing_vod_id", vodId)
        setString("playing_clip_slug_id", clipSlugId)
    }

    /**
     * The user is attached to reports of debug builds only.
     */
    fun setUserIdentifierForDebugBuilds(identifier: String?) {
        if (BuildConfigUtil.isDebugConfigEnabled()) {
            userIdentifier = identifier
        }
    }

    fun setUserNameForDebugBuilds(name: String?) {
        if (BuildConfigUtil.isDebugConfigEnabled()) {
            userName = name
        }
    }
}
