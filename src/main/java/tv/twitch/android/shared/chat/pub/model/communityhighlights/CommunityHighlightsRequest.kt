/*
 * Defines a sealed request type whose only case asks to collapse community highlights.
 */
package tv.twitch.android.shared.chat.pub.model.communityhighlights

sealed class CommunityHighlightsRequest {
    object CollapseCommunityHighlights : CommunityHighlightsRequest()
}
