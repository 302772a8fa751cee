/*
 * Maps a leaderboard header state to its extension-button-enabled flag, for use as a filter
 * predicate.
 */
package tv.twitch.android.shared.chat

import tv.twitch.android.shared.leaderboards.model.LeaderboardHeaderState

internal object ExtensionButtonEnabledFilter :
    Function1<LeaderboardHeaderState, Boolean> {

    override fun invoke(it: LeaderboardHeaderState): Boolean {
        return it.isExtensionButtonEnabled
    }
}
