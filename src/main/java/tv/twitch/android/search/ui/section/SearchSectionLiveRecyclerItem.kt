/*
 * Wraps one live-stream search result as a row in a search section list. It builds a Stream item
 * for SearchSectionViewHolder and turns taps into LiveEvents. Unlike the category and channel
 * items, a tap forwards the displayed tags and the transition view along with the model and
 * position. Whether the preview is blurred is settled when the item is built, by asking
 * previewBlurHelper about the stream's blur reason.
 */
package tv.twitch.android.search.ui.section

import android.view.View
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.search.R
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.search.pub.SectionTrackingProvider
import tv.twitch.android.shared.search.pub.model.SearchTrackingInfo
import tv.twitch.android.shared.search.pub.model.SectionResponse

class SearchSectionLiveRecyclerItem(
    private val model: SectionResponse.Live,
    private val streamBadgeTextResId: Int,
    private val eventDispatcher: EventDispatcher<LiveEvents>,
    private val previewBlurHelper: IPreviewBlurHelper
) : SearchSectionRecyclerItem, SectionTrackingProvider {

    override fun getViewHolderResId(): Int = R.layout.search_section_recycler_item

    /**
     * Named arguments keep displayedTags, position and transitionView from being swapped, since
     * the event holds several fields of different meaning.
     */
    override fun onViewClicked(displayedTags: List<Tag>, position: Int, transitionView: View) {
        eventDispatcher.pushEvent(
            LiveEvents.OnStreamClicked(
                streamResponse = model,
                displayedTags = displayedTags,
                position = position,
                transitionView = transitionView
            )
        )
    }

    /**
     * The blur check runs again on each call, so a new item picks up the helper's current answer,
     * while an item already built keeps the value it was given. streamBadgeTextResId is passed
     * through unchanged.
     */
    override fun createSectionDataItem(position: Int): SearchSectionViewHolder.Item {
        return SearchSectionViewHolder.Item.Stream(
            model,
            position,
            model.searchTrackingInfo.requestId,
            streamBadgeTextResId,
            previewBlurHelper.shouldBlurForReason(model.streamModel.blurReason),
            eventDispatcher
        )
    }

    /**
     * Reads through to the model, so tracking and the request id in the item come from the same
     * tracking info.
     */
    override val searchTrackingInfo: SearchTrackingInfo get() = model.searchTrackingInfo

    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator {
            SearchSectionViewHolder(it)
        }

    /**
     * This class pushes only OnStreamClicked. OnTagClicked carries a tag together with the stream,
     * the position and a request id.
     */
    sealed class LiveEvents {
        data class OnTagClicked(
            val streamResponse: SectionResponse.Live,
            val tag: Tag,
            val position: Int,
            val requestId: String
        ) : LiveEvents()

        data class OnStreamClicked(
            val streamResponse: SectionResponse.Live,
            val displayedTags: List<Tag>,
            val position: Int,
            val transitionView: View,
        ) : LiveEvents()
    }
}
