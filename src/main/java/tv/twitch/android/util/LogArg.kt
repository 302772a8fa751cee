/*
 * Wraps a log argument with two renderings. Safe shows the text in both, while Unsafe masks
 * safeArg as three asterisks. A null argument renders as the text null.
 */
package tv.twitch.android.util

sealed class LogArg {

    abstract val safeArg: String
    abstract val unsafeArg: String

    data class Safe(private val arg: String?) : LogArg() {
        override val safeArg: String = arg.toString()
        override val unsafeArg: String = arg.toString()
    }

    data class Unsafe(private val arg: String?) : LogArg() {
        override val safeArg: String = "***"
        override val unsafeArg: String = arg.toString()
    }
}
