/*
 * Holds a community highlight's id, type and banner view, with a pill view model defaulting to
 * Default and tracking data defaulting to an empty map.
 */
package tv.twitch.android.shared.community.highlights

import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType

open class CommunityHighlightViewModel(
    open val highlightId: String,
    open val eventType: CommunityHighlightType,
    open val bannerViewDelegate: CommunityHighlightView,
    val pillViewModel: CommunityHighlightPillViewModel = CommunityHighlightPillViewModel.Default,
    val trackingData: Map<CommunityHighlightTrackingData, Any> = mapOf(),
)
