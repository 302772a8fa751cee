/*
 * Wraps a TwitchAdapter for the hosting list. Rows can be replaced all at once, moved, or removed
 * by index, and row events arrive on one stream.
 */
package tv.twitch.android.feature.channelprefs.autohost.hostinglist

import io.reactivex.Flowable
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class AutohostListAdapterBinder(private val adapter: TwitchAdapter) {
    private val eventDispatcher = EventDispatcher<AutohostListItemEvent>()

    fun listEventObserver(): Flowable<AutohostListItemEvent> = eventDispatcher.eventObserver()

    fun setItems(items: List<AutohostItemViewModel>) {
        // Each rebuild gives every new row the same dispatcher, so the stream from
        // listEventObserver stays valid across calls to setItems.
        adapter.setAdapterItems(items.map { AutohostListRecyclerItem(it, eventDispatcher) })
    }

    fun moveItem(fromPosition: Int, toPosition: Int) {
        adapter.moveItem(fromPosition, toPosition)
    }

    fun removeChannelAtPosition(position: Int) {
        adapter.removeItemAtIndex(position)
    }
}
