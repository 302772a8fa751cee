/*
 * Routes each of the chat library's four log levels to the app Logger, tagging every message with
 * MOBILE_CHAT_SDK.
 */
package tv.twitch.android.shared.chat.sdk

import tv.twitch.android.util.LogTag
import tv.twitch.chat.library.debug.Logger

class ChatConnectionDebugLogger : Logger {
    /**
     * The fully qualified name is needed because the simple name Logger here refers to the
     * imported library interface.
     */
    override fun d(message: String) =
        tv.twitch.android.util.Logger.d(LogTag.MOBILE_CHAT_SDK, message)

    override fun i(message: String) =
        tv.twitch.android.util.Logger.i(LogTag.MOBILE_CHAT_SDK, message)

    override fun w(message: String) =
        tv.twitch.android.util.Logger.w(LogTag.MOBILE_CHAT_SDK, message)

    override fun e(message: String) =
        tv.twitch.android.util.Logger.e(LogTag.MOBILE_CHAT_SDK, message)
}
