/*
 * Turns a list of emote variants into adapter items that all share one reward, one transaction id
 * and one event dispatcher. Because of that shared dispatcher, taps from every cell arrive on the
 * single eventObserver stream. bind hands the new items to the adapter each time it is called, and
 * getEmotesAdapter returns that same adapter for a list to display.
 */
package tv.twitch.android.shared.community.points.ui

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.EmoteVariant
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsEmoteGridViewDelegate

/**
 * The emote grid's cells: one per emote a reward can unlock; a tap reports the emote with the
 * reward and its transaction.
 */
class CommunityPointsEmotesAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    private val adapter: TwitchAdapter,
    private val eventDispatcher: EventDispatcher<CommunityPointsEmoteGridViewDelegate.ViewEvent>
) {
    /**
     * This is a getter, so each read asks the dispatcher again for its stream.
     */
    val eventObserver: Flowable<CommunityPointsEmoteGridViewDelegate.ViewEvent>
        get() = eventDispatcher.eventObserver()

    /**
     * Every item gets the same reward and transactionId, so one bind serves one redemption.
     */
    fun bind(emoteSet: List<EmoteVariant>, reward: CommunityPointsReward, transactionId: String) {
        adapter.setAdapterItems(
            emoteSet.map { CommunityPointsEmoteItem(activity, it, reward, transactionId, eventDispatcher) }
        )
    }

    fun getEmotesAdapter(): TwitchAdapter = adapter
}
