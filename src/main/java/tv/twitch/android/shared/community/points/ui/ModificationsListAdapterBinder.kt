/*
 * Builds one ModificationRecyclerItem for each emote variant, hands the items to the adapter, and
 * marks the chosen one when asked. Every item pushes its clicks into this binder's single
 * dispatcher, and getEventObserver exposes that stream.
 */
package tv.twitch.android.shared.community.points.ui

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.communitypoints.EmoteVariantModel
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardFlowViewDelegate

class ModificationsListAdapterBinder @Inject constructor(
    val adapter: TwitchAdapter,
    private val eventDispatcher: EventDispatcher<CommunityPointsRewardFlowViewDelegate.Event.ModificationSelected>
) {

    private var recyclerItems: List<ModificationRecyclerItem> = listOf()

    fun bind(
        context: Context,
        items: List<EmoteVariantModel>,
        state: CommunityPointsRewardFlowViewDelegate.State.ModifySelectedEmote
    ) {
        // Each bind replaces the previous items, and every item gets the same state and
        // dispatcher.
        recyclerItems = items.map {
            ModificationRecyclerItem(context, it, state, eventDispatcher)
        }

        adapter.setAdapterItems(recyclerItems)
    }

    fun updateSelectedState(selectedModification: EmoteVariantModel?) {
        recyclerItems.forEach { it.updateSelectedState(selectedModification) }
        // The items only store the new flag, so a full refresh is needed to rebind them and redraw
        // the selection.
        adapter.notifyDataSetChanged()
    }

    fun getEventObserver(): Flowable<CommunityPointsRewardFlowViewDelegate.Event.ModificationSelected> {
        return eventDispatcher.eventObserver()
    }
}
