/*
 * Extends a highlight with an expanded view and its layout settings.
 */
package tv.twitch.android.shared.community.highlights

/**
 * Reuses the wrapped model's id, type, banner and pill, so id and type lookups still match it.
 */
data class CommunityHighlightExpandedViewModel(
    val viewModel: CommunityHighlightViewModel,
    val expandedViewDelegate: CommunityHighlightView,
    val placement: CommunityHighlightExpandedPlacement,
    val height: CommunityHighlightExpandedContainerHeight,
) : CommunityHighlightViewModel(
    viewModel.highlightId,
    viewModel.eventType,
    viewModel.bannerViewDelegate,
    viewModel.pillViewModel,
)
