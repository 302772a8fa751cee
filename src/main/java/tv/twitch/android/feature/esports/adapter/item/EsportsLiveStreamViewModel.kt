/*
 * Pairs a shared stream-card view model with the esports shelf's live-stream node and display
 * text, and exposes the card model through StreamViewModelProvider.
 */
package tv.twitch.android.feature.esports.adapter.item

import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItemViewModel
import tv.twitch.android.shared.ui.cards.live.StreamViewModelProvider
import tv.twitch.android.shared.verticals.pub.VerticalShelfContentNode

data class EsportsLiveStreamViewModel(
    val streamRecyclerItemViewModel: StreamRecyclerItemViewModel,
    val liveStream: VerticalShelfContentNode.LiveStream,
    val isFeatured: Boolean,
    val channelName: String,
    val subtitle: String,
) : StreamViewModelProvider {
    /**
     * Returns the constructor's card model unchanged, so shared card code can read it without
     * knowing the esports fields.
     */
    override fun get(): StreamRecyclerItemViewModel {
        return streamRecyclerItemViewModel
    }
}
