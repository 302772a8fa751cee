/*
 * Models the moderation actions a chat user can trigger, each case carrying the target username or
 * message; because the class is sealed, a `when` expression over it can cover every case without
 * an else branch.
 */
package tv.twitch.android.shared.chat.moderation

sealed class ModerationActionEvent() {

    /**
     * Every case overrides this ID, so code holding only the base type can still read it.
     */
    abstract val messageId: String?

    data class ShowUser(
        override val messageId: String?,
        val username: String,
        val messageString: String?
    ) : ModerationActionEvent()

    data class Ban(
        override val messageId: String?,
        val channelId: String,
        val username: String,
        val reason: String?
    ) : ModerationActionEvent()

    data class Unban(
        override val messageId: String?,
        val channelId: String,
        val username: String
    ) : ModerationActionEvent()

    data class Mod(
        override val messageId: String?,
        val channelId: String,
        val username: String
    ) : ModerationActionEvent()

    data class Unmod(
        override val messageId: String?,
        val channelId: String,
        val username: String
    ) : ModerationActionEvent()

    /**
     * The duration stays a String here; nothing in this class parses it.
     */
    data class Timeout(
        override val messageId: String?,
        val channelId: String,
        val username: String,
        val duration: String
    ) : ModerationActionEvent()

    data class Untimeout(
        override val messageId: String?,
        val channelId: String,
        val username: String
    ) : ModerationActionEvent()

    /**
     * Overriding with non-null String narrows the inherited String?, so a delete always names a
     * message.
     */
    data class DeleteMessage(
        override val messageId: String,
        val channelId: String,
    ) : ModerationActionEvent()

    /**
     * channelId is private, so callers cannot read it, yet it still takes part in the generated
     * equals, hashCode and toString.
     */
    data class CopyMessage(
        override val messageId: String?,
        private val channelId: String,
        val rawMessageString: String
    ) : ModerationActionEvent()
}
