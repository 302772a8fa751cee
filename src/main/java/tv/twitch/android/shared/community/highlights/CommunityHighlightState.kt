/*
 * Closed set of four highlight display states, each a singleton object.
 */
package tv.twitch.android.shared.community.highlights

sealed class CommunityHighlightState {
    object Default : CommunityHighlightState()

    object Hidden : CommunityHighlightState()

    object Compact : CommunityHighlightState()

    object Expanded : CommunityHighlightState()
}
