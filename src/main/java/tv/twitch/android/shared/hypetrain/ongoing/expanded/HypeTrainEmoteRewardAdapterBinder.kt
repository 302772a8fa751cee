package tv.twitch.android.shared.hypetrain.ongoing.expanded

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter

/**
 * The reward emote list of the expanded hype train views: one item an emote, in the given order.
 */
class HypeTrainEmoteRewardAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    val adapter: TwitchAdapter,
) {
    fun setItems(emotes: List<HypeTrainEmoteViewModel>) {
        adapter.setAdapterItems(emotes.map { HypeTrainEmoteRewardAdapterItem(activity, it) })
    }
}
