package tv.twitch.android.shared.watchstreaks.pub

import androidx.annotation.Keep

/**
 * Whether a viewer may share a milestone in chat, chose not to, or has shared it.
 */
@Keep
enum class MilestoneShareStatus {
    CAN_SHARE,
    CAN_NOT_SHARE,
    DO_NOT_SHARE,
    SHARED,
    UNKNOWN
}
