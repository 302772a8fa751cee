/*
 * Maps tip models to context-built recycle items and hands them to the public adapter.
 */
package tv.twitch.android.broadcast.onboarding.streamtips

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter

/**
 * Fills the stream tips list: one row a tip.
 */
class GameBroadcastStreamTipsAdapterBinder @Inject constructor(
    private val context: Context,
    val adapter: TwitchAdapter
) {
    fun bind(tips: List<GameBroadcastStreamTipModel>) {
        // An empty list hands the adapter no items; row order follows the tips.
        adapter.setAdapterItems(tips.map { GameBroadcastStreamTipRecycleItem(context, it) })
    }
}
