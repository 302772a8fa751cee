/*
 * Turns content labels into recycler items that all post to one shared dispatcher. It then relays
 * the items' check toggles as this binder's own event type, so listeners never handle the item
 * classes.
 */
package tv.twitch.android.shared.mature.content.tagselection

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ContentLabel

class MatureTagSelectionAdapterBinder @Inject constructor(
    val adapter: TwitchAdapter,
    private val context: Context,
    private val matureTagEventDispatcher: EventDispatcher<MatureTagSelectionRecyclerItem.MatureTagSelectionItemEvent>
) {

    fun bindTags(tags: List<ContentLabel>) {
        val matureTagItems = tags.map {
            MatureTagSelectionRecyclerItem(context, it, matureTagEventDispatcher)
        }
        adapter.setAdapterItems(matureTagItems)
    }

    fun observeAdapterEvents(): Flowable<Event> =
        matureTagEventDispatcher.eventObserver().map {
            // Each item event maps to exactly one binder event, and this when has a single branch,
            // so any new item event type needs a branch here.
            when (it) {
                is MatureTagSelectionRecyclerItem.MatureTagSelectionItemEvent.TagCheckedChanged -> Event.TagCheckedChanged(it.tag, it.isChecked)
            }
        }

    sealed class Event {
        data class TagCheckedChanged(val tag: ContentLabel, val isChecked: Boolean) : MatureTagSelectionAdapterBinder.Event()
    }
}
