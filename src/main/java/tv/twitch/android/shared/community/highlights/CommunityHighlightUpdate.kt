/*
 * A sealed set of commands for the community-highlight area: add a highlight or a pill, expand
 * one, collapse or remove one, or toggle compact mode. Receivers switch on the subtype and read
 * only the data that subtype carries.
 */
package tv.twitch.android.shared.community.highlights

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType

sealed class CommunityHighlightUpdate {
    data class AddCommunityHighlight(
        val model: CommunityHighlightViewModel
    ) : CommunityHighlightUpdate()

    /**
     * Carries tracking data keyed by CommunityHighlightTrackingData; the highlight id may be null.
     */
    data class AddCommunityPill(
        val eventType: CommunityHighlightType,
        val trackingData: Map<CommunityHighlightTrackingData, Any>,
        val highlightId: String?
    ) : CommunityHighlightUpdate()

    /**
     * Expands the highlight with the given id into a view delegate that is already built. The
     * container height fills the chat unless the caller sets it.
     */
    data class ExpandHighlight(
        val highlightId: String,
        val expandedViewDelegate: BaseViewDelegate,
        val expandedPlacement: CommunityHighlightExpandedPlacement,
        val expandedContainerHeight: CommunityHighlightExpandedContainerHeight = CommunityHighlightExpandedContainerHeight.FILL_CHAT,
    ) : CommunityHighlightUpdate()

    /**
     * Works like ExpandHighlight, but it passes a provider for the expanded view instead of a
     * built delegate.
     */
    data class ExpandHighlightByProvider(
        val highlightId: String,
        val expandedViewProvider: CommunityHighlightViewProvider,
        val expandedPlacement: CommunityHighlightExpandedPlacement,
        val expandedContainerHeight: CommunityHighlightExpandedContainerHeight = CommunityHighlightExpandedContainerHeight.FILL_CHAT,
    ) : CommunityHighlightUpdate()

    data class CollapseHighlight(
        val eventType: CommunityHighlightType
    ) : CommunityHighlightUpdate()

    /**
     * Names the highlight by event type, and the highlight id defaults to null when none is given.
     */
    data class RemoveCommunityHighlight(
        val eventType: CommunityHighlightType,
        val highlightId: String? = null
    ) : CommunityHighlightUpdate()

    /**
     * A single shared instance, because toggling compact mode needs no data.
     */
    object ToggleCompact : CommunityHighlightUpdate()
}
