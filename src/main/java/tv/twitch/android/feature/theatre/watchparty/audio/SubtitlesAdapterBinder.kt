/*
 * Fills the subtitle list and exposes the rows' selection events. bindSubtitleOptions replaces
 * every adapter item with one row per view model. All rows share this binder's dispatcher, so
 * eventObserver emits the selections from every row.
 */
package tv.twitch.android.feature.theatre.watchparty.audio

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class SubtitlesAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    private val eventDispatcher: EventDispatcher<Event>,
    val adapter: TwitchAdapter
) {

    fun bindSubtitleOptions(subtitles: List<SubtitlesViewModel>) {
        adapter.setAdapterItems(subtitles.map {
            CheckableSubtitleRecyclerItem(
                activity,
                it,
                eventDispatcher
            )
        })
    }

    fun eventObserver(): Flowable<Event> {
        return eventDispatcher.eventObserver()
    }

    sealed class Event {
        /**
         * Carries the chosen subtitle, which is either NoSubtitles or a specific language.
         */
        data class SubtitleOptionSelected(val model: SubtitleModel) : Event()
    }
}
