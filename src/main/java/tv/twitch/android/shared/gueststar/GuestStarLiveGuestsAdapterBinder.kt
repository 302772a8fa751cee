/*
 * Turns a list of guest models into recycler items that all share one dispatcher, and exposes that
 * dispatcher's click stream.
 */
package tv.twitch.android.shared.gueststar

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel

class GuestStarLiveGuestsAdapterBinder @Inject constructor(
    private val context: FragmentActivity,
    private val eventDispatcher: EventDispatcher<GuestStarGuestRecyclerItem.OnGuestClicked>,
    val adapter: TwitchAdapter,
) {
    /**
     * Each call builds new items from the given list and passes them to setAdapterItems.
     */
    fun setItems(items: List<GuestStarUserModel>) {
        adapter.setAdapterItems(
            items.map { guest ->
                GuestStarGuestRecyclerItem(context, guest, eventDispatcher)
            }
        )
    }

    /**
     * Clicks from every item set through setItems arrive on this one stream, because all items
     * share the same dispatcher.
     */
    fun observeGuestClickEvents(): Flowable<GuestStarGuestRecyclerItem.OnGuestClicked> =
        eventDispatcher.eventObserver()
}
