/*
 * Defines the closed set of user actions a dynamic-content list reports upward, each case carrying
 * the data its handler needs. Because the class is sealed, a `when` over it can cover every case
 * without an else branch. Four of the six cases carry tracking info, and only GameClicked uses
 * item-impression tracking instead of DynamicContentTrackingInfo.
 */
package tv.twitch.android.feature.discovery

import android.view.View
import tv.twitch.android.models.DynamicContentTrackingInfo
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.Playable
import tv.twitch.android.models.VerticalSelectorModel
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.ui.cards.game.GameViewModel

sealed class DynamicContentAdapterEvent {
    data class TagClicked(
        val trackingInfo: DynamicContentTrackingInfo,
        val contentType: FilterableContentType,
        val tag: Tag
    ) : DynamicContentAdapterEvent()

    data class GameClicked(
        val trackingInfo: ItemImpressionTrackingInfo,
        val game: GameViewModel
    ) : DynamicContentAdapterEvent()

    /**
     * transitionView may be null, so handlers must cope with having no view to animate from;
     * displayedTags holds the tags shown with the item, alongside its list position.
     */
    data class PlayableContentClicked(
        val trackingInfo: DynamicContentTrackingInfo,
        val theatreItem: Playable,
        val transitionView: View?,
        val position: Int,
        val displayedTags: List<Tag>
    ) : DynamicContentAdapterEvent()

    data class MoreOptionsBottomSheetRequested(
        val recommendation: RecommendationInfo
    ) : DynamicContentAdapterEvent()

    data class ChannelAvatarClicked(
        val trackingInfo: DynamicContentTrackingInfo,
        val channelName: String
    ) : DynamicContentAdapterEvent()

    data class BrowseVerticalClicked(
        val verticalSelectorModel: VerticalSelectorModel
    ) : DynamicContentAdapterEvent()
}
