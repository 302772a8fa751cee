/*
 * Wraps a live search result for the vertical row layout, pairing the response with a badge text
 * resource and the event dispatcher that the view holder uses when the row is clicked. The blur
 * flag is not stored; each read asks the preview blur helper about the stream's blur reason, and
 * tracking info is read straight from the response.
 */
package tv.twitch.android.search.ui.section

import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.search.R
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.search.pub.SectionTrackingProvider
import tv.twitch.android.shared.search.pub.model.SearchTrackingInfo
import tv.twitch.android.shared.search.pub.model.SectionResponse

class SearchSectionRelatedLiveChannelRecyclerItem(
    val model: SectionResponse.Live,
    val streamBadgeTextResId: Int,
    val eventDispatcher: EventDispatcher<SearchSectionLiveRecyclerItem.LiveEvents>,
    private val previewBlurHelper: IPreviewBlurHelper
) : RecyclerAdapterItem, SectionTrackingProvider {

    override fun getViewHolderResId(): Int = R.layout.search_section_recycler_item_vertical

    override fun newViewHolderGenerator() = ViewHolderGenerator {
        SearchSectionVerticalViewHolder(it)
    }

    /**
     * Evaluated on every read, so each bind gets the helper's answer for the stream's current blur
     * reason.
     */
    val shouldBlurThumbnail: Boolean
        get() = previewBlurHelper.shouldBlurForReason(model.streamModel.blurReason)

    override val searchTrackingInfo: SearchTrackingInfo
        get() = model.searchTrackingInfo
}
