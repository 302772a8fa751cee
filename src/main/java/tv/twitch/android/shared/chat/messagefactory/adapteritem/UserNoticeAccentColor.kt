package tv.twitch.android.shared.chat.messagefactory.adapteritem

import android.content.Context
import androidx.core.content.ContextCompat
import tv.twitch.android.core.resources.R as CoreR

/**
 * The color of a notice's accent bar: a special notice's creator color where it has one, else the
 * accent of its kind of notice.
 */
fun getAccentColor(noticeConfig: UserNoticeConfig, context: Context): Int = when (noticeConfig) {
    is UserNoticeConfig.SpecialNotice ->
        noticeConfig.creatorColor ?: ContextCompat.getColor(context, CoreR.color.special_user_notice_accent)
    is UserNoticeConfig.GenericNotice -> ContextCompat.getColor(context, CoreR.color.generic_user_notice_accent)
}
