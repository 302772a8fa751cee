/*
 * Turns search result models into recycler adapter items, one item per model, and attaches the
 * shared blur helper and badge text where a card needs them. Each method takes the event
 * dispatcher its cards report through, so the caller decides where card events go. The factory
 * keeps no state beyond its two injected helpers.
 */
package tv.twitch.android.search.sectioned.adapterbinder

import javax.inject.Inject
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.search.ui.section.SearchSectionCategoryRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionChannelRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionLiveRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionRelatedLiveChannelRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionVideoRecyclerItem
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.search.pub.model.SectionResponse
import tv.twitch.android.shared.ui.elements.util.StreamBadgeHelper

class SearchRecyclerItemFactory @Inject constructor(private val streamBadgeHelper: StreamBadgeHelper, private val previewBlurHelper: IPreviewBlurHelper) {
    fun createVideoCard(videoModels: List<SectionResponse.Video>, eventDispatcher: EventDispatcher<SearchSectionVideoRecyclerItem.VideoEvents>): List<RecyclerAdapterItem> {
        return videoModels.map { SearchSectionVideoRecyclerItem(it, previewBlurHelper, eventDispatcher) }
    }

    fun createCategoryCard(gameModels: List<SectionResponse.Category>, eventDispatcher: EventDispatcher<SearchSectionCategoryRecyclerItem.CategoryEvents>): List<RecyclerAdapterItem> {
        return gameModels.map { SearchSectionCategoryRecyclerItem(it, eventDispatcher) }
    }

    fun createRelatedStreamCard(streamModels: List<SectionResponse.Live>, eventDispatcher: EventDispatcher<SearchSectionLiveRecyclerItem.LiveEvents>): List<RecyclerAdapterItem> {
        // Related live cards reuse the LiveEvents dispatcher type of regular live cards. Their
        // badge text is looked up from the stream's channel game id.
        return streamModels.map { SearchSectionRelatedLiveChannelRecyclerItem(it, streamBadgeHelper.getStreamBadgeText(it.streamModel.channel.gameId), eventDispatcher, previewBlurHelper) }
    }

    fun createChannelCard(channelModels: List<SectionResponse>, offlineEventDispatcher: EventDispatcher<SearchSectionChannelRecyclerItem.ChannelEvents>, liveEventDispatcher: EventDispatcher<SearchSectionLiveRecyclerItem.LiveEvents>): List<RecyclerAdapterItem> {
        // Channel results mix live and offline entries. Live ones become live cards that report
        // through liveEventDispatcher, and offline ones become channel cards that report through
        // offlineEventDispatcher. Any other SectionResponse subtype is dropped by mapNotNull, so
        // the output can be shorter than the input.
        return channelModels.mapNotNull {
            when (it) {
                is SectionResponse.Live -> {
                    SearchSectionLiveRecyclerItem(it, streamBadgeHelper.getStreamBadgeText(it.streamModel.channel.gameId), liveEventDispatcher, previewBlurHelper)
                }
                is SectionResponse.Channel -> SearchSectionChannelRecyclerItem(it, offlineEventDispatcher)
                else -> null
            }
        }
    }
}
