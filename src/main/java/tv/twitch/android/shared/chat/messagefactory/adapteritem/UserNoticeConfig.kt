/*
 * Describes how a user notice row is styled. Each subtype fixes its own layout resource and
 * carries the icon, emote, icon alignment and system text color settings. GenericNotice lets
 * callers choose the text color, while SpecialNotice pins it to the base text color and adds an
 * optional creator color.
 */
package tv.twitch.android.shared.chat.messagefactory.adapteritem

import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.shared.chat.R

/**
 * Subtypes redeclare the open properties as data-class fields, so equals and copy cover them.
 * layoutId is set only through this constructor.
 */
sealed class UserNoticeConfig(
    val layoutId: Int,
    open val noticeIconId: Int?,
    open val emoteIconId: String?,
    open val noticeIconAlignment: NoticeIconAlignment,
    open val systemMessageTextColor: Int
) {
    data class GenericNotice(
        override val noticeIconId: Int? = null,
        override val emoteIconId: String? = null,
        override val noticeIconAlignment: NoticeIconAlignment = NoticeIconAlignment.DEFAULT,
        override val systemMessageTextColor: Int = CoreR.color.text_base
    ) : UserNoticeConfig(
        layoutId = R.layout.generic_user_notice_message_item,
        noticeIconId = noticeIconId,
        emoteIconId = emoteIconId,
        noticeIconAlignment = noticeIconAlignment,
        systemMessageTextColor = systemMessageTextColor
    )

    /**
     * creatorColor exists only on this subtype; the base class has no field for it.
     */
    data class SpecialNotice(
        val creatorColor: Int?,
        override val noticeIconId: Int? = null,
        override val emoteIconId: String? = null,
        override val noticeIconAlignment: NoticeIconAlignment = NoticeIconAlignment.DEFAULT
    ) : UserNoticeConfig(
        layoutId = R.layout.special_user_notice_message_item,
        noticeIconId = noticeIconId,
        emoteIconId = emoteIconId,
        noticeIconAlignment = noticeIconAlignment,
        systemMessageTextColor = CoreR.color.text_base
    )

    /**
     * Each alignment carries a vertical bias: DEFAULT uses 0.3f, which is below CENTERED's 0.5f
     * midpoint.
     */
    enum class NoticeIconAlignment(val verticalBias: Float) {
        DEFAULT(0.3f),
        CENTERED(0.5f)
    }
}
