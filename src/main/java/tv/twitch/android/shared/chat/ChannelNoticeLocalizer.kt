package tv.twitch.android.shared.chat

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.shared.chat.pub.model.ChannelNotice

/**
 * Gives a channel notice (an IRC NOTICE, by its msg-id) its text in the app's language: the string
 * named channel_notice_<msg-id> when the app has one. Otherwise the server's own text
 * (_defaultText) is kept as an unlocalized notice, and a notice with neither gives null.
 */
class ChannelNoticeLocalizer @Inject constructor(private val context: Context) {
    fun getChannelNoticeMessage(noticeType: String, tags: Map<String, String>): ChannelNotice? {
        val resId = context.resources.getIdentifier("channel_notice_$noticeType", "string", context.packageName)
        if (resId != 0) {
            return ChannelNotice.RegularChannelNotice(noticeType, context.getString(resId))
        }
        return tags[DEFAULT_TEXT]?.let { ChannelNotice.UnlocalizedChannelNotice(noticeType, it) }
    }

    private companion object {
        const val DEFAULT_TEXT = "_defaultText"
    }
}
