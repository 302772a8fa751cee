package tv.twitch.android.feature.social

import android.text.Spanned

/**
 * A thread's last message id with the preview span built for it, so that a row rebuilds its
 * preview only when the thread's last message changes.
 */
class MessageIdAndSpan {
    @JvmField
    var messageId: String? = null

    @JvmField
    var span: Spanned? = null
}
