/*
 * Maps AudioTrackViewModel entries to checkable recycler items on the adapter and gives every item
 * the same dispatcher. This way, a selection in any row comes out of eventObserver() as
 * AudioOptionSelected.
 */
package tv.twitch.android.feature.theatre.watchparty.audio

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.watchpartysdk.playback.options.AudioTrack

class AudioTracksAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    private val eventDispatcher: EventDispatcher<Event>,
    val adapter: TwitchAdapter
) {

    sealed class Event {
        data class AudioOptionSelected(
            val model: AudioTrack,
        ) : Event()
    }

    fun eventObserver(): Flowable<Event> = eventDispatcher.eventObserver()

    /**
     * Replaces all adapter items on each call, and an empty list clears the rows.
     */
    fun bindAudioOptions(subtitles: List<AudioTrackViewModel>) {
        adapter.setAdapterItems(subtitles.map {
            CheckableAudioTrackRecyclerItem(
                activity,
                it,
                eventDispatcher
            )
        })
    }
}
