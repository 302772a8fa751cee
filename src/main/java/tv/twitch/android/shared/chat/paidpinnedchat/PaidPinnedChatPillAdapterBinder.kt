/*
 * Turns a list of paid pinned chat models into pill items and hands them to the shared adapter. An
 * experiment decides whether each becomes a pinned cheer pill or a paid pinned chat pill.
 */
package tv.twitch.android.shared.chat.paidpinnedchat

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatUiModel
import tv.twitch.android.shared.cheering.experiments.PogcheerExperiment
import tv.twitch.android.util.CoreDateUtil

class PaidPinnedChatPillAdapterBinder @Inject constructor(
    val adapter: TwitchAdapter,
    private val context: Context,
    private val coreDateUtil: CoreDateUtil,
    private val pogcheerExperiment: PogcheerExperiment
) {
    fun bindPinnedChat(
        paidPinnedChatUiModels: List<PaidPinnedChatUiModel>,
        itemClickListener: (String) -> Unit,
        itemEndListener: (String) -> Unit
    ) {
        // Each call replaces the whole item list. The experiment is checked per model, and both
        // item types get the same date utility and callbacks.
        adapter.setAdapterItems(paidPinnedChatUiModels.map {
            if (pogcheerExperiment.enablePinnedCheers()) {
                PinnedCheerCompactPillRecyclerItem(
                    context,
                    it,
                    coreDateUtil,
                    itemClickListener,
                    itemEndListener
                )
            } else {
                PaidPinnedChatCompactPillRecyclerItem(
                    context,
                    it,
                    coreDateUtil,
                    itemClickListener,
                    itemEndListener
                )
            }
        })
    }
}
