/*
 * Receives SDK trace calls and forwards them to CrashReporter. A line is logged only when its
 * level string is recognised. A non-fatal is also reported for any component in the set given at
 * construction. The companion maps the three-letter level codes for both the SDK and
 * crash-reporter level types.
 */
package tv.twitch.android.sdk

import tv.twitch.ITracer
import tv.twitch.MessageLevel
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.core.crashreporter.CrashReporter.LogLevel
import tv.twitch.android.util.LogArg.Safe
import tv.twitch.android.util.LogTag

class SDKTracer(private val nonFatalComponents: Set<String>) : ITracer {
    companion object {
        fun getMessageLevel(level: String?): MessageLevel {
            return when (level) {
                "ERR" -> MessageLevel.TTV_ML_ERROR
                "WRN" -> MessageLevel.TTV_ML_WARNING
                "INF" -> MessageLevel.TTV_ML_INFO
                "DBG" -> MessageLevel.TTV_ML_DEBUG
                // Null and unrecognised strings, including lowercase codes such as "err", both
                // give TTV_ML_NONE.
                null -> MessageLevel.TTV_ML_NONE
                else -> MessageLevel.TTV_ML_NONE
            }
        }

        fun getLogLevel(level: String?): LogLevel? {
            return when (level) {
                "ERR" -> LogLevel.ERROR
                "WRN" -> LogLevel.WARN
                "INF" -> LogLevel.INFO
                "DBG" -> LogLevel.DEBUG
                null -> null
                else -> null
            }
        }
    }

    override fun log(component: String?, level: String?, message: String?) {
        // An unknown level skips the log line, but the non-fatal check below still runs.
        getLogLevel(level)?.let {
            CrashReporter.log(it, LogTag.SDK_TRACER, R.string.sdk_log_component_x_message_y, Safe(component), Safe(message))
        }

        // Non-fatals depend only on an exact, case-sensitive component match and are reported at
        // every level, DBG included.
        if (component != null && nonFatalComponents.contains(component)) {
            CrashReporter.nonFatal(R.string.sdk_log_component_x_message_y, Safe(component), Safe(message))
        }
    }
}
