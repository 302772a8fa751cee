/*
 * Feeds card models into the injected adapter and exposes card taps as a stream. bind replaces the
 * adapter's items with one adapter item per model. Every item shares one dispatcher, so
 * observeSelectedCard emits taps from all cards, including cards bound later.
 */
package tv.twitch.android.shared.creator.home.feed.shortcuts.panel

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class CreatorHomeFeedShortcutsPanelCardsAdapterBinder @Inject constructor(
    val twitchAdapter: TwitchAdapter,
    private val context: Context
) {
    /**
     * Created once per binder, so subscribers keep receiving taps across repeated bind calls.
     */
    private val selectedCardDispatcher = EventDispatcher<CreatorHomeFeedShortcutsPanelCardModel>()

    fun bind(cardModels: List<CreatorHomeFeedShortcutsPanelCardModel>) {
        val adapterItems = cardModels.map { cardModel ->
            toAdapterItem(cardModel)
        }

        // Replaces the whole list; an empty list clears the panel.
        twitchAdapter.setAdapterItems(adapterItems)
    }

    fun observeSelectedCard(): Flowable<CreatorHomeFeedShortcutsPanelCardModel> {
        return selectedCardDispatcher.eventObserver()
    }

    private fun toAdapterItem(
        cardModel: CreatorHomeFeedShortcutsPanelCardModel
    ): CreatorHomeFeedShortcutsPanelCardAdapterItem {
        return CreatorHomeFeedShortcutsPanelCardAdapterItem(
            context = context,
            model = cardModel,
            selectedCardDispatcher = selectedCardDispatcher
        )
    }
}
