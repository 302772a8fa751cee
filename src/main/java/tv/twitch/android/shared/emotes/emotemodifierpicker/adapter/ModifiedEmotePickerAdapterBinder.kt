/*
 * Turns EmoteUiModels into EmoteAdapterItems on one TwitchAdapter and exposes their clicks as a
 * Flowable. Every item gets the same EventDispatcher, so clicks from all rows merge into
 * clickedEmoteEvents.
 */
package tv.twitch.android.shared.emotes.emotemodifierpicker.adapter

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.emotes.emotepicker.adapter.EmoteAdapterItem
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteClickedEvent
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteUiModel
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil

class ModifiedEmotePickerAdapterBinder @Inject constructor(
    private val context: Context,
    internal val adapter: TwitchAdapter,
    private val animatedEmotesUrlUtil: AnimatedEmotesUrlUtil
) {
    /**
     * Shared with each item built in bindItems, which report their clicks to it.
     */
    private val clickedEmoteEventObserver = EventDispatcher<EmoteClickedEvent>()

    val clickedEmoteEvents: Flowable<EmoteClickedEvent> = clickedEmoteEventObserver.eventObserver()

    fun bindItems(modifiedEmotes: List<EmoteUiModel>) {
        // Builds one item per model, in input order, and hands the full list to the adapter.
        adapter.setAdapterItems(modifiedEmotes.map {
            EmoteAdapterItem(
                context,
                it,
                clickedEmoteEventObserver,
                animatedEmotesUrlUtil
            )
        })
    }
}
