package tv.twitch.android.shared.player.visibility

import tv.twitch.android.core.fragments.TwitchFragment

/**
 * Told when the player opens, shrinks to its overlay or closes.
 */
interface PlayerVisibilityNotifier {
    fun notifyTopFragmentOfPlayer(transition: TwitchFragment.VisibilityTransition)
}
