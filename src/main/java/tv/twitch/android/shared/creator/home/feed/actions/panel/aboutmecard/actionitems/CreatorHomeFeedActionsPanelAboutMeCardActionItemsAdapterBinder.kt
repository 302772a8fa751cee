/*
 * Turns models into adapter rows on the injected adapter and exposes taps on those rows as one
 * stream. Every row built here shares this binder's single dispatcher, so observeItemClicks covers
 * rows from every bind call.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel.aboutmecard.actionitems

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class CreatorHomeFeedActionsPanelAboutMeCardActionItemsAdapterBinder @Inject constructor(
    val twitchAdapter: TwitchAdapter,
    private val context: Context,
) {
    private val selectedActionItemDispatcher = EventDispatcher<CreatorHomeFeedActionsPanelAboutMeCardActionItemModel>()

    fun bind(actionItemModels: List<CreatorHomeFeedActionsPanelAboutMeCardActionItemModel>) {
        val adapterItems = actionItemModels.map { it.toAdapterItem() }
        // Replaces the whole item list on each call, so a second bind with updated models swaps
        // out the rows from the first.
        twitchAdapter.setAdapterItems(adapterItems)
    }

    fun observeItemClicks(): Flowable<CreatorHomeFeedActionsPanelAboutMeCardActionItemModel> = selectedActionItemDispatcher.eventObserver()

    private fun CreatorHomeFeedActionsPanelAboutMeCardActionItemModel.toAdapterItem() = CreatorHomeFeedActionsPanelAboutMeCardActionItemAdapterItem(
        context = context,
        model = this,
        selectedActionItemDispatcher = selectedActionItemDispatcher,
    )
}
