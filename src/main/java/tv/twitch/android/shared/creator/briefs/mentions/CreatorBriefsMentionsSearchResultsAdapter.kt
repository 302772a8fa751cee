/*
 * Turns a list of channels into adapter items and exposes their taps as one stream. Each item gets
 * the same dispatcher, so a tap on any row comes out of observeItemEvents.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.channel.ChannelModel

class CreatorBriefsMentionsSearchResultsAdapter @Inject constructor(
    val adapter: TwitchAdapter,
    private val context: Context
) {

    /**
     * Shared by every item built by toAdapterItem, so one observer sees taps from all current
     * rows.
     */
    private val itemSelectedEventDispatcher = EventDispatcher<ChannelModel>()

    fun bind(channelModels: List<ChannelModel>) {
        // Replaces the whole item list on each call, and an empty list clears the adapter.
        adapter.setAdapterItems(channelModels.map { it.toAdapterItem() })
    }

    fun observeItemEvents(): Flowable<ChannelModel> {
        return itemSelectedEventDispatcher.eventObserver()
    }

    private fun ChannelModel.toAdapterItem() =
        CreatorBriefsMentionsSearchResultAdapterItem(
            context,
            this,
            itemSelectedEventDispatcher
        )
}
