/*
 * Base for factories that return a real instance when the subclass can build one and otherwise
 * fall back to a shared no-op object. In debug configurations the fallback is reported with a
 * toast and an error log.
 */
package tv.twitch.android.app.consumer.dagger.factory

import dagger.Lazy
import tv.twitch.android.app.consumer.R
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.Logger
import tv.twitch.android.util.ToastUtil

abstract class NoOpInjectionFactory<T>(
    private val toastUtil: Lazy<ToastUtil>,
    noOp: kotlin.Lazy<T>,
) {
    /**
     * The no-op object is created on first use only, and the same instance is returned on every
     * later fallback.
     */
    private val noOp: kotlin.Lazy<T> = noOp

    /**
     * `createInstance` runs on every call, and a null result is what selects the no-op path.
     */
    fun create(): T {
        return createInstance()
            ?: createNoOp()
    }

    private fun createNoOp(): T {
        if (BuildConfigUtil.isDebugConfigEnabled()) {
            toastUtil.get().showDebugToast(R.string.no_op_injection_occurred_toast)
            val logMessage = CrashReporter.getSafeLogMessage(
                R.string.no_op_injection_occurred_log_message,
                LogArg.Safe(noOp.value?.javaClass?.simpleName.orEmpty())
            )
            // Passing an exception puts a stack trace in the log that points to where the fallback
            // happened.
            Logger.e(logMessage, UnsupportedOperationException(logMessage))
        }
        return noOp.value
    }

    protected abstract fun createInstance(): T?
}
