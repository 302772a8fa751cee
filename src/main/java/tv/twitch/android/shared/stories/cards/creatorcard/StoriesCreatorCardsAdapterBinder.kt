/*
 * Fills a TwitchAdapter with creator-shelf story cards and exposes their click events.
 * bindPlaceholders and bind each replace the whole item list through setAdapterItems, and bind
 * keeps only CreatorCard and MyActiveStory models. Every item it builds shares the injected
 * dispatcher, so events from any card come out of observeCardEvents.
 */
package tv.twitch.android.shared.stories.cards.creatorcard

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.stories.cards.StoriesCardEvent
import tv.twitch.android.shared.stories.cards.StoriesCardModel
import tv.twitch.android.shared.stories.cards.myactivestorycard.StoriesMyActiveStoryCardRecyclerItem
import tv.twitch.android.shared.stories.cards.placeholdercard.StoriesPlaceholderCardRecyclerItem

class StoriesCreatorCardsAdapterBinder @Inject constructor(
    val twitchAdapter: TwitchAdapter,
    private val accountManager: TwitchAccountManager,
    private val context: Context,
    private val cardEventDispatcher: EventDispatcher<StoriesCardEvent>,
) {
    /**
     * A count of zero yields an empty list; a negative count makes the ArrayList constructor throw
     * IllegalArgumentException.
     */
    fun bindPlaceholders(count: Int) {
        val adapterItems = ArrayList<RecyclerAdapterItem>(count)
        repeat(count) { adapterItems.add(StoriesPlaceholderCardRecyclerItem()) }
        twitchAdapter.setAdapterItems(adapterItems)
    }

    fun bind(cardModels: List<StoriesCardModel>) {
        // For example, [CreatorCard, ViewerCard, MyActiveStory] becomes two adapter items, since
        // ViewerCard and EmptyShelfCard convert to null and mapNotNull drops them.
        val items = cardModels.mapNotNull { model -> model.toAdapterItem() }
        twitchAdapter.setAdapterItems(items)
    }

    fun observeCardEvents(): Flowable<StoriesCardEvent> =
        cardEventDispatcher.eventObserver()

    fun removeStoryCard(targetBriefId: String) {
        // The predicate can match only creator cards whose story id equals targetBriefId;
        // placeholders and my-active-story items always fail the cast and never match.
        twitchAdapter.removeItem { (it as? StoriesCreatorCardAdapterItem)?.model?.creatorStory?.id == targetBriefId }
    }

    private fun StoriesCardModel.toAdapterItem(): RecyclerAdapterItem? =
        when (this) {
            is StoriesCardModel.CreatorCard -> toAdapterItem(this)
            is StoriesCardModel.MyActiveStory -> toAdapterItem(this)
            is StoriesCardModel.EmptyShelfCard -> null
            is StoriesCardModel.ViewerCard -> null
        }

    private fun toAdapterItem(card: StoriesCardModel.CreatorCard): StoriesCreatorCardAdapterItem =
        StoriesCreatorCardAdapterItem(context, card, cardEventDispatcher)

    /**
     * The user id is read from the account manager each time bind converts a model, not captured
     * when the binder is created.
     */
    private fun toAdapterItem(story: StoriesCardModel.MyActiveStory): StoriesMyActiveStoryCardRecyclerItem =
        StoriesMyActiveStoryCardRecyclerItem(context, story, cardEventDispatcher, accountManager.userId)
}
