package tv.twitch.android.shared.subscriptions.models.web

import androidx.annotation.Keep

/**
 * An emote a subscription tier unlocks; state is "inactive" for an emote that is withdrawn.
 */
@Keep
data class SubEmoticon(val id: String, val state: String?)
