package tv.twitch.android.core.crashreporter

import android.content.Context
import androidx.annotation.StringRes
import tv.twitch.android.util.LogArg

/**
 * Internal extension methods on a (possibly missing) Context for building log messages
 * from a string resource and its LogArg "args"
 */

internal fun Context?.getSafeLogMessage(@StringRes resId: Int): String {
    // Without a context only the resource id can be reported.
    return if (this == null) {
        "(missing context) $resId"
    } else {
        getString(resId)
    }
}

/**
 * With no context the resource can't be resolved, so the id and args are joined instead, e.g.
 * "(missing context) 42 args: a, b".
 */
internal fun Context?.getSafeLogMessage(@StringRes resId: Int, vararg args: LogArg): String {
    // Args are reduced to their safeArg values first, so the formatted string and both fallbacks
    // use the same values.
    val safeArgs = args.map {
        it.safeArg
    }.toTypedArray()
    return if (this == null) {
        val argsPrefix = "(missing context) $resId args: "
        safeArgs.joinToString(prefix = argsPrefix)
    } else {
        try {
            getString(resId, *safeArgs)
        } catch (ignore: Throwable) {
            // getString(resId, *args) can throw if it can't map args to the string formatting
            val argsPrefix = "(application.getString failed) $resId args: "
            safeArgs.joinToString(prefix = argsPrefix)
        }
    }
}

/**
 * Same flow as the safe overload, but formats with each arg's unsafeArg value.
 */
internal fun Context?.getUnsafeLogMessage(@StringRes resId: Int, vararg args: LogArg): String {
    val unsafeArgs = args.map {
        it.unsafeArg
    }.toTypedArray()
    return if (this == null) {
        val argsPrefix = "(missing context) $resId args: "
        unsafeArgs.joinToString(prefix = argsPrefix)
    } else {
        try {
            getString(resId, *unsafeArgs)
        } catch (ignore: Throwable) {
            // getString(resId, *args) can throw if it can't map args to the string formatting
            val argsPrefix = "(context.getString failed) $resId args: "
            unsafeArgs.joinToString(prefix = argsPrefix)
        }
    }
}
