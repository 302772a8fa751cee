/*
 * Holds one stream tip as a pair of string resource ids.
 */
package tv.twitch.android.broadcast.onboarding.streamtips

import androidx.annotation.StringRes

data class GameBroadcastStreamTipModel(
    @StringRes val primaryText: Int,
    @StringRes val secondaryText: Int
)
