/*
 * Keeps a cached list of reaction models and fills a section adapter with one section per
 * reaction. It then moves the selection highlight by swapping single sections in and out.
 * storeItems caches the models, falling back to ReactionModel.getEmptyReactionsList() when given
 * none. setItemsWithSelectedItem rebuilds every section from that cache, and the select, unselect
 * and update methods each replace one section. Each section key is the string of the runtime class
 * of the model's type, so models whose types share a class share a key.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.reactions.list

import android.content.Context
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.creator.reactions.network.ReactionModel
import tv.twitch.android.shared.creator.reactions.network.ReactionsListEvent
import javax.inject.Inject

class CreatorBriefsReactionsListAdapterBinder @Inject constructor(
    private val context: Context,
    private val adapter: TwitchSectionAdapter,
    private val eventDispatcher: SharedEventDispatcher<ReactionsListEvent>,
) {

    /**
     * Stays empty until storeItems is called, and is the only source setItemsWithSelectedItem
     * rebuilds from.
     */
    private var reactionItems: List<ReactionModel> = emptyList()

    fun storeItems(items: List<ReactionModel>) {
        reactionItems = items
        maybeCreateReactionsList()
    }

    /**
     * Every section is re-added unselected first, so the selected model's section already exists
     * when it is replaced with a selected item.
     */
    fun setItemsWithSelectedItem(model: ReactionModel?) {
        adapter.clearAllContentSections()
        setItems(reactionItems)
        model?.let { setSelectedReaction(it) }
    }

    private fun setItems(items: List<ReactionModel>) {
        items.map { model ->
            adapter.addContentSection(
                model.type::class.toString(),
                listOf(CreatorBriefsReactionsListAdapterItem(
                    context,
                    model,
                    eventDispatcher,
                    false
                ))
            )
        }
    }

    fun setSelectedReaction(clickedReaction: ReactionModel) {
        replaceReactionItem(clickedReaction.type, clickedReaction, true)
    }

    fun unselectReaction(clickedReaction: ReactionModel) {
        replaceReactionItem(clickedReaction.type, clickedReaction, false)
    }

    /**
     * The previous reaction is unselected before the clicked one is selected, so if both map to
     * the same key, the item left in that section is the selected one.
     */
    fun updateSelectedReaction(previousReaction: ReactionModel, clickedReaction: ReactionModel) {
        replaceReactionItem(previousReaction.type, previousReaction, false)
        replaceReactionItem(clickedReaction.type, clickedReaction, true)
    }

    /**
     * Clearing before adding leaves the section holding exactly one item: the given model, drawn
     * with the given selection state.
     */
    private fun replaceReactionItem(
        type: ReactionModel.ReactionType,
        model: ReactionModel,
        isSelected: Boolean
    ) {
        adapter.clearSection(type::class.toString())
        adapter.addItemToSectionWithKey(
            type::class.toString(),
            CreatorBriefsReactionsListAdapterItem(
            context,
            model,
            eventDispatcher,
            isSelected
        ))
    }

    fun getAdapter() = adapter

    private fun maybeCreateReactionsList() {
        if (reactionItems.isEmpty()) {
            reactionItems = ReactionModel.getEmptyReactionsList()
        }
    }
}
