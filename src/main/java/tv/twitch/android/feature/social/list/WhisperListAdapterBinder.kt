/*
 * Turns whisper thread models into recycler items and replaces the adapter's entire contents with
 * them. Every item built across all calls shares one message cache, created with size 200.
 */
package tv.twitch.android.feature.social.list

import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.feature.social.MessageIdAndSpan
import tv.twitch.android.feature.social.WhisperRecyclerItemFactory
import tv.twitch.android.provider.social.model.WhisperThreadModel
import tv.twitch.android.util.FixedSizeHashMap

class WhisperListAdapterBinder @Inject constructor(
    val adapter: TwitchAdapter,
    private val whisperRecyclerItemFactory: WhisperRecyclerItemFactory
) {

    private val messageCache: FixedSizeHashMap<String, MessageIdAndSpan> = FixedSizeHashMap(200)

    fun setThreads(threads: List<WhisperThreadModel>, listener: WhisperListRecyclerItem.Listener?){
        val adapterThreads = threads.map {
            whisperRecyclerItemFactory.createItem(it, listener, messageCache)
        }
        // Clearing before setting makes each call a full replacement of the list, never an append.
        adapter.clear()
        adapter.setAdapterItems(adapterThreads)
    }

    companion object
}
