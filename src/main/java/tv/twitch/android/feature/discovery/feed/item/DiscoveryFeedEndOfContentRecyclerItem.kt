/*
 * Renders the discovery feed's end-of-content row and reports what happens to it through one
 * shared EventDispatcher. The adapter item makes view holders through a generator, and each holder
 * stamps its discover-button clicks, window attaches and detaches with one random id. A listener
 * can use that id to pair an OnAttached with its OnDetached.
 */
package tv.twitch.android.feature.discovery.feed.item

import android.view.View
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.discovery.feed.R
import java.util.UUID

class DiscoveryFeedEndOfContentRecyclerItem(
    private val eventDispatcher: EventDispatcher<Event>
) : RecyclerAdapterItem {

    /**
     * All three events carry the same holder id, so listeners tell them apart only by subclass.
     */
    sealed class Event(open val itemTrackingId: String) {
        data class OnDiscoverButtonClicked(override val itemTrackingId: String) : Event(itemTrackingId)
        data class OnAttached(override val itemTrackingId: String) : Event(itemTrackingId)
        data class OnDetached(override val itemTrackingId: String) : Event(itemTrackingId)
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // Every holder built here shares this item's dispatcher, so events from several holders
        // reach one listener and differ only by id.
        return ViewHolderGenerator { view -> ViewHolder(view, eventDispatcher) }
    }

    override fun getViewHolderResId(): Int = R.layout.discovery_feed_end_of_content

    inner class ViewHolder(itemView: View, private val eventDispatcher: EventDispatcher<Event>) :
        AbstractTwitchRecyclerViewHolder(itemView) {

        // Identifies this holder instance in the events it pushes
        private val itemTrackingId: String = UUID.randomUUID().toString()

        init {
            // The click listener is set once, at construction, because the holder's id never
            // changes while it is reused.
            itemView.findViewById<View>(R.id.discover_button).setOnClickListener {
                eventDispatcher.pushEvent(Event.OnDiscoverButtonClicked(itemTrackingId))
            }
        }

        override fun onViewAttachedToWindow() {
            super.onViewAttachedToWindow()
            eventDispatcher.pushEvent(Event.OnAttached(itemTrackingId))
        }

        override fun onViewDetachedFromWindow() {
            super.onViewDetachedFromWindow()
            eventDispatcher.pushEvent(Event.OnDetached(itemTrackingId))
        }
    }
}
