/*
 * Wraps a video search result so the section view holder can render it and report taps. It builds
 * a Video data item that carries the blur decision for the VOD and the event dispatcher, so the
 * bound views can emit video events. A tap that arrives through onViewClicked becomes
 * OnVodClicked.
 */
package tv.twitch.android.search.ui.section

import android.view.View
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.search.R
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.search.pub.SectionTrackingProvider
import tv.twitch.android.shared.search.pub.model.SearchTrackingInfo
import tv.twitch.android.shared.search.pub.model.SectionResponse

class SearchSectionVideoRecyclerItem(private val model: SectionResponse.Video,
                                              private val previewBlurHelper: IPreviewBlurHelper,
                                              private val eventDispatcher: EventDispatcher<VideoEvents>) : SearchSectionRecyclerItem, SectionTrackingProvider {

    /**
     * Unlike a tag tap, a row tap sends no tags; the event carries only the response, the position
     * and the view for the transition.
     */
    override fun onViewClicked(displayedTags: List<Tag>, position: Int, transitionView: View) {
        eventDispatcher.pushEvent(VideoEvents.OnVodClicked(model, position, transitionView))
    }

    /**
     * Events dispatched for a video search result.
     */
    sealed class VideoEvents {
        /**
         * Carries the whole response, so the handler gets the VOD and its tracking info together.
         */
        data class OnVodClicked(val vodResponse: SectionResponse.Video, val position: Int, val transitionView: View) : VideoEvents()
        data class OnTagClicked(val tag: CuratedTag, val requestId: String) : VideoEvents()
    }

    /**
     * The helper is asked about the blur reason on every call, and the request id comes from the
     * response's tracking info.
     */
    override fun createSectionDataItem(position: Int): SearchSectionViewHolder.Item {
        return SearchSectionViewHolder.Item.Video(
            model.vodModel, model.searchTrackingInfo.requestId, previewBlurHelper.shouldBlurForReason(model.vodModel.blurReason),
            eventDispatcher)
    }

    override fun getViewHolderResId(): Int = R.layout.search_section_recycler_item

    override fun newViewHolderGenerator() = ViewHolderGenerator {
        SearchSectionViewHolder(it)
    }

    override val searchTrackingInfo: SearchTrackingInfo
        get() = model.searchTrackingInfo
}
