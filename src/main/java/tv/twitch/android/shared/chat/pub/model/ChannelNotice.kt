/*
 * Models channel notices as a sealed set of four variants sharing a notice id and message; an
 * ignored notice carries an empty message.
 */
package tv.twitch.android.shared.chat.pub.model

sealed class ChannelNotice(
    private val noticeId: String,
    private val baseMessage: String
) {
    data class IgnoredChannelNotice(private val noticeId: String) : ChannelNotice(noticeId, "")
    data class RegularChannelNotice(private val noticeId: String, override val message: String) :
        ChannelNotice(noticeId, message)

    data class ModVariableChannelNotice(
        private val noticeId: String,
        override val message: String,
        val modMessage: String
    ) : ChannelNotice(noticeId, message)

    data class UnlocalizedChannelNotice(private val noticeId: String, override val message: String) : ChannelNotice(noticeId, message)

    /**
     * IgnoredChannelNotice uses this default, returning its empty base message.
     */
    open val message: String
        get() = baseMessage
}
