/*
 * Turns streams into list row items through the factory and appends them to the TwitchAdapter.
 * Each item shows its preview only when the blur helper does not ask to blur for that stream's
 * reason. It also reports whether the adapter has content and can clear it. It never marks any
 * index as a header.
 */
package tv.twitch.android.shared.streams.list

import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.ui.cards.live.StreamClickedListener
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItemViewModel
import tv.twitch.android.shared.ui.elements.list.IsHeaderDelegate

class StreamsListAdapterBinder @Inject constructor(
    private val streamRecyclerItemFactory: StreamRecyclerItemFactory,
    val adapter: TwitchAdapter,
    private val previewBlurHelper: IPreviewBlurHelper
) : IsHeaderDelegate {

    fun bindFilteredStreams(streams: List<StreamModelWithGuestStarInfoModel>, listener: StreamClickedListener?) {
        // Each element is destructured into the stream and its guest star details. No more-options
        // listener is passed, so these rows have no more-options handler.
        val streamItems = streams.map { (stream, guestStarDetails) ->
            streamRecyclerItemFactory.createStreamRecyclerItem(
                StreamRecyclerItemViewModel(
                    stream,
                    guestStarDetails,
                    showPreview = !previewBlurHelper.shouldBlurForReason(stream.blurReason)
                ),
                listener,
                null
            )
        }
        // Appends rather than replaces; call clear first to show a fresh list.
        adapter.addItems(streamItems)
    }

    fun hasContent(): Boolean = !adapter.isEmpty

    fun clear() {
        adapter.clear()
    }

    /**
     * No row in this list is ever treated as a header.
     */
    override fun isHeaderAtIndex(index: Int): Boolean = false
}
