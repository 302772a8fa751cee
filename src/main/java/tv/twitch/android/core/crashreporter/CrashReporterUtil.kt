/*
 * Routes error reports to both the local Logger and CrashReporter, and the build type decides
 * whether a problem is only recorded or also surfaced. Each logging path writes the Logger line
 * first. It then adds a breadcrumb through log, then the exception or non-fatal record. The
 * throwDebugAndLogProd overloads only log in non-debug builds. In debug builds they open
 * QaErrorActivity when CrashReporter has an application, and otherwise throw.
 */
package tv.twitch.android.core.crashreporter

import androidx.annotation.StringRes
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

object CrashReporterUtil {
    fun setString(key: String, value: String) {
        CrashReporter.setString(key, value)
    }

    fun logNonFatalException(throwable: Throwable, @StringRes errorRes: Int) {
        CrashReporter.run {
            Logger.e(getSafeLogMessage(errorRes), throwable)
            log(errorRes)
            logException(throwable)
        }
    }

    fun logNonFatalException(throwable: Throwable, @StringRes errorRes: Int, vararg args: LogArg) {
        CrashReporter.run {
            Logger.e(getUnsafeLogMessage(errorRes, *args), throwable)
            log(errorRes, *args)
            logException(throwable)
        }
    }

    /**
     * Sets the "feature" key only around this one report, then resets it to an empty string so
     * later reports from untagged calls don't carry this tag.
     */
    fun logTaggedNonFatalException(tag: LogTag, throwable: Throwable, @StringRes errorRes: Int) {
        CrashReporter.run {
            Logger.e(tag, getSafeLogMessage(errorRes), throwable)
            setString("feature", tag.value)
            log(errorRes)
            logException(throwable)
            setString("feature", "")
        }
    }

    /**
     * In debug builds with no application, the elvis branch throws at once. QaErrorActivity.start
     * may also just log and return when disabled, or rethrow during UI tests.
     */
    fun throwDebugAndLogProd(@StringRes logTextRes: Int) {
        if (!BuildConfigUtil.isDebugConfigEnabled()) {
            logNonFatal(logTextRes)
        } else {
            CrashReporter.run {
                application?.applicationContext?.let {
                    QaErrorActivity.start(it, RuntimeException(), getSafeLogMessage(logTextRes))
                } ?: throw RuntimeException(getSafeLogMessage(logTextRes), RuntimeException())
            }
        }
    }

    fun throwDebugAndLogProd(@StringRes logTextRes: Int, vararg args: LogArg) {
        if (!BuildConfigUtil.isDebugConfigEnabled()) {
            logNonFatal(logTextRes, *args)
        } else {
            CrashReporter.run {
                application?.applicationContext?.let {
                    QaErrorActivity.start(it, RuntimeException(), getUnsafeLogMessage(logTextRes, *args))
                } ?: throw RuntimeException(getUnsafeLogMessage(logTextRes, *args))
            }
        }
    }

    /**
     * Passes the caller's throwable on, so its stack trace and any GQL holder in its cause chain
     * reach QaErrorActivity.
     */
    fun throwDebugAndLogProd(throwable: Throwable, @StringRes logTextRes: Int) {
        if (!BuildConfigUtil.isDebugConfigEnabled()) {
            logNonFatalException(throwable, logTextRes)
        } else {
            CrashReporter.run {
                application?.applicationContext?.let {
                    QaErrorActivity.start(it, throwable, getSafeLogMessage(logTextRes))
                } ?: throw RuntimeException(getSafeLogMessage(logTextRes), throwable)
            }
        }
    }

    fun throwDebugAndLogProd(throwable: Throwable, @StringRes logTextRes: Int, vararg args: LogArg) {
        if (!BuildConfigUtil.isDebugConfigEnabled()) {
            logNonFatalException(throwable, logTextRes, *args)
        } else {
            CrashReporter.run {
                application?.applicationContext?.let {
                    QaErrorActivity.start(it, throwable, getUnsafeLogMessage(logTextRes, *args))
                } ?: throw RuntimeException(getUnsafeLogMessage(logTextRes, *args), throwable)
            }
        }
    }

    /**
     * Unlike logNonFatalException, no Throwable exists here, so nonFatal receives the resource and
     * args instead of logException being called.
     */
    private fun logNonFatal(@StringRes errorRes: Int, vararg args: LogArg) {
        CrashReporter.run {
            Logger.e(getUnsafeLogMessage(errorRes, *args))
            log(errorRes, *args)
            nonFatal(errorRes, *args)
        }
    }
}
