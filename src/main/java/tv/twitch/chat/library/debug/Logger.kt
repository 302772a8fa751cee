/*
 * Declares a four-level text logger; NoOp discards every message for callers that want no output.
 */
package tv.twitch.chat.library.debug

interface Logger {
    fun d(message: String)
    fun i(message: String)
    fun w(message: String)
    fun e(message: String)

    object NoOp : Logger {
        override fun d(message: String) = Unit
        override fun i(message: String) = Unit
        override fun w(message: String) = Unit
        override fun e(message: String) = Unit
    }
}
