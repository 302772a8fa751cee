/*
 * Interprets slash commands typed into chat and routes them to an EventHandler that is set
 * beforehand. handleMessage trims the text, splits it on whitespace, matches the first word
 * case-insensitively and hands its argument to the matching callback. Unknown commands and
 * malformed ones are passed through as the original, untrimmed text. The Boolean from the chosen
 * callback becomes the result, and false means no callbacks are set or the text is not a command.
 */
package tv.twitch.chat.library

import tv.twitch.chat.library.debug.Logger

class ChatMessageHandler(
    private val logger: Logger = Logger.NoOp
) {
    companion object {
        /**
         * Space, tab, carriage return and newline are the only separators; any other Unicode
         * whitespace stays inside arguments.
         */
        private val WHITESPACE_CHARS = charArrayOf(' ', '\t', '\r', '\n')
    }

    /**
     * Null until setCallbacks runs; while it is null, every message is reported as unhandled.
     */
    private var callbacks: EventHandler? = null

    fun setCallbacks(callbacks: EventHandler?) {
        this.callbacks = callbacks
    }

    /**
     * Example: "  /VIP  alice  " trims to "/VIP  alice", splits to ["/VIP", "alice"] once empty
     * pieces are dropped, and calls grantVip("alice"). args always has a first element because the
     * trimmed text is non-empty and starts with a slash.
     */
    fun handleMessage(message: String): Boolean {
        val callbacks = callbacks ?: return false
        val trimmed = message.trim()

        if (trimmed.isEmpty() || trimmed[0] != '/') {
            return false
        }

        val args = trimmed.split(*WHITESPACE_CHARS)
            .filter { it.isNotEmpty() }
        val command = args[0]

        return when {
            // share this twitch command because it does the exact same thing
            command.equals("/block", ignoreCase = true) ||
                command.equals("/ignore", ignoreCase = true) -> {
                handleBlock(message, args, callbacks)
            }

            // share this twitch command because it does the exact same thing
            command.equals("/unblock", ignoreCase = true) ||
                command.equals("/unignore", ignoreCase = true) -> {
                handleUnblock(message, args, callbacks)
            }

            command.equals("/w", ignoreCase = true) -> {
                handleWhisper(message, callbacks)
            }

            command.equals("/raid", ignoreCase = true) -> {
                handleCreateRaid(message, args, callbacks)
            }

            command.equals("/unraid", ignoreCase = true) -> {
                handleCancelRaid(callbacks)
            }

            command.equals("/vip", ignoreCase = true) -> {
                handleAddVip(message, args, callbacks)
            }

            command.equals("/unvip", ignoreCase = true) -> {
                handleRevokeVip(message, args, callbacks)
            }

            command.equals("/vips", ignoreCase = true) -> {
                handleListVips(callbacks)
            }

            else -> {
                callbacks.passThrough(message)
            }
        }
    }

    /**
     * Takes the first word after the command as the user name and ignores any further words, so
     * "/ignore bob spam" blocks bob; with no argument, the text is passed through.
     */
    private fun handleBlock(
        message: String,
        args: List<String>,
        handler: EventHandler
    ): Boolean {
        val subject = if (args.size >= 2) {
            args[1]
        } else {
            logMessage("Invalid /ignore command")
            null
        }

        if (subject.isNullOrEmpty()) {
            logMessage("Invalid /ignore command")
            return handler.passThrough(message)
        }

        return handler.blockUser(subject)
    }

    private fun handleUnblock(
        message: String,
        args: List<String>,
        handler: EventHandler
    ): Boolean {
        val subject = if (args.size >= 2) {
            args[1]
        } else {
            logMessage("Invalid /unignore command")
            null
        }

        if (subject.isNullOrEmpty()) {
            logMessage("Invalid /unignore command")
            return handler.passThrough(message)
        }

        return handler.unblockUser(subject)
    }

    /**
     * Works on the raw message rather than args so the whisper text keeps its own spacing. For "/w
     * bob hi  there" the slash is at 0 and the first separator at 2, so the name starts at 3 and
     * ends at the space at 6, giving bob. Everything after that single separator, "hi  there", is
     * the whisper.
     */
    private fun handleWhisper(
        message: String,
        handler: EventHandler
    ): Boolean {
        val subjectIdx = message.indexOfAny(WHITESPACE_CHARS, message.indexOf('/')) + 1
        if(subjectIdx < 0) {
            logMessage("Invalid /w command")
            return handler.passThrough(message)
        }
        // No separator after the name means there is no whisper text, as in "/w bob", so the
        // message is passed through.
        val subjectEndIdx = message.indexOfAny(WHITESPACE_CHARS, subjectIdx)
        if (subjectEndIdx < 0) {
            logMessage("Invalid /w command")
            return handler.passThrough(message)
        }

        val subject = message.substring(subjectIdx, subjectEndIdx)
        val whisper = message.substring(subjectEndIdx + 1)
        // Two spaces after /w make the name empty, and a trailing separator right after the name
        // leaves the whisper empty; both cases fall back to pass-through.
        if (subject.isEmpty() || whisper.isEmpty()) {
            logMessage("Invalid /w command")
            return handler.passThrough(message)
        }

        return handler.whisperUser(subject, whisper)
    }

    /**
     * Raids the target named by the first argument; any words after it are ignored.
     */
    private fun handleCreateRaid(
        message: String,
        args: List<String>,
        handler: EventHandler
    ): Boolean {
        val subject = if (args.size >= 2) {
            args[1]
        } else {
            logMessage("Invalid /raid command")
            null
        }

        if (subject.isNullOrEmpty()) {
            logMessage("Invalid /raid command")
            return handler.passThrough(message)
        }

        return handler.createRaid(subject)
    }

    private fun handleCancelRaid(
        handler: EventHandler
    ): Boolean {
        return handler.cancelRaid()
    }

    /**
     * Grants VIP to the first argument only, parsed the same way as the block command.
     */
    private fun handleAddVip(
        message: String,
        args: List<String>,
        handler: EventHandler
    ): Boolean {
        val subject = if (args.size >= 2) {
            args[1]
        } else {
            logMessage("Invalid /vip command")
            null
        }

        if (subject.isNullOrEmpty()) {
            logMessage("Invalid /vip command")
            return handler.passThrough(message)
        }

        return handler.grantVip(subject)
    }

    private fun handleRevokeVip(
        message: String,
        args: List<String>,
        handler: EventHandler
    ): Boolean {
        val subject = if (args.size >= 2) {
            args[1]
        } else {
            logMessage("Invalid /unvip command")
            null
        }

        if (subject.isNullOrEmpty()) {
            logMessage("Invalid /unvip command")
            return handler.passThrough(message)
        }

        return handler.revokeVip(subject)
    }

    private fun handleListVips(
        handler: EventHandler
    ): Boolean {
        return handler.listVip()
    }

    private fun logMessage(message: String) {
        logger.i(message)
    }

    /**
     * Implemented by the caller. Each method's return value is returned from handleMessage
     * unchanged, and passThrough receives the original, untrimmed text.
     */
    interface EventHandler {
        fun passThrough(message: String): Boolean

        fun blockUser(username: String): Boolean

        fun unblockUser(username: String): Boolean

        fun whisperUser(username: String, message: String): Boolean

        fun createRaid(subject: String): Boolean

        fun cancelRaid(): Boolean

        fun grantVip(subject: String): Boolean

        fun revokeVip(subject: String): Boolean

        fun listVip(): Boolean
    }
}
