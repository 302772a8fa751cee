/*
 * Turns a list of language view models into recycler rows on the injected adapter. All rows share
 * one dispatcher, so clicks from any row arrive on a single Flowable.
 */
package tv.twitch.android.shared.language.picker.search.adapter

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.BroadcasterLanguage

class StreamLanguageSearchAdapterBinder @Inject constructor(val adapter: TwitchAdapter) {

    sealed class Event {
        data class LanguageSelected(val language: BroadcasterLanguage) : Event()
    }

    private val eventDispatcher: EventDispatcher<Event> = EventDispatcher()

    fun bindLanguages(languages: List<LanguageViewModel>) {
        val recyclerSections = languages.map {
            LanguageRecycleItem(it, eventDispatcher)
        }
        // Hands the whole mapped list to the adapter, and an empty input maps to an empty list of
        // items.
        adapter.setAdapterItems(recyclerSections)
    }

    fun observeAdapterEvents(): Flowable<Event> {
        return eventDispatcher.eventObserver()
    }
}
