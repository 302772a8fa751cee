/*
 * Turns hero panel card models into adapter items and exposes taps on those items as one stream.
 * Each call to bind hands the adapter a freshly built item list. Every item is built with the same
 * dispatcher, so observeSelectedCard reports selections from all bound cards, old or new.
 */
package tv.twitch.android.shared.creator.home.feed.hero.panel

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class CreatorHomeFeedHeroPanelCardsAdapterBinder @Inject constructor(
    val twitchAdapter: TwitchAdapter,
    private val context: Context,
) {

    /**
     * One instance per binder, passed into every item by toAdapterItem.
     */
    private val selectedCardDispatcher = EventDispatcher<CreatorHomeFeedHeroPanelCardModel>()

    fun bind(cardModels: List<CreatorHomeFeedHeroPanelCardModel>) {
        twitchAdapter.apply {
            setAdapterItems(cardModels.map { it.toAdapterItem() })
        }
    }

    /**
     * Callers get their events from this dispatcher's observer, whichever bind call produced the
     * item.
     */
    fun observeSelectedCard(): Flowable<CreatorHomeFeedHeroPanelCardModel> {
        return selectedCardDispatcher.eventObserver()
    }

    private fun CreatorHomeFeedHeroPanelCardModel.toAdapterItem(): CreatorHomeFeedHeroPanelCardAdapterItem {
        return CreatorHomeFeedHeroPanelCardAdapterItem(context, this, selectedCardDispatcher)
    }
}
