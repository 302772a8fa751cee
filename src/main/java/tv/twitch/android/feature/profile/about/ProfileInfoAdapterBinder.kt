/*
 * Builds one recycler item per profile panel into the shared adapter, and turns the items' click
 * events into this binder's own OnPanelClicked events carrying the panel's link. The binder and
 * every item share one event dispatcher, so a click pushed by any item reaches eventObserver.
 */
package tv.twitch.android.feature.profile.about

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ProfilePanelModel

class ProfileInfoAdapterBinder @Inject constructor(
    private val context: Context,
    private val eventDispatcher: EventDispatcher<ProfileInfoRecyclerItem.Event>,
    val adapter: TwitchAdapter
) {
    sealed class Event {
        data class OnPanelClicked(val url: String) : Event()
    }

    val eventObserver: Flowable<Event> get() {
        return eventDispatcher.eventObserver()
            .ofType(ProfileInfoRecyclerItem.Event.OnPanelClicked::class.java)
            .map { Event.OnPanelClicked(it.url) }
    }

    fun bindPanels(panels: List<ProfilePanelModel>) {
        adapter.setAdapterItems(panels.map { ProfileInfoRecyclerItem(context, it, eventDispatcher) })
    }
}
