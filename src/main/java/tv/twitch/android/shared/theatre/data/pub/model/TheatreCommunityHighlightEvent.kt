/*
 * Reports a dismissed community highlight, noting whether it was a hype train one and its
 * direction.
 */
package tv.twitch.android.shared.theatre.data.pub.model

sealed class TheatreCommunityHighlightEvent {
    data class TheatreCommunityHighlightDismissed(
        val isHypeTrainHighlight: Boolean,
        val dismissedDirection: TheatreCommunityHighlightDismissedDirection
    ) : TheatreCommunityHighlightEvent()
}
