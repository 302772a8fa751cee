package tv.twitch.android.shared.theatre.data.pub

import io.reactivex.Maybe
import tv.twitch.android.shared.theatre.data.pub.model.TheatreInitializationTier

/**
 * Lets the theatre's parts start in tiers, after the player: each waits for its tier.
 */
interface TheatreInitializationTierProvider {
    /**
     * Emits once, when the theatre's initialization has reached [tier].
     */
    fun observerForTier(tier: TheatreInitializationTier): Maybe<Unit>
}
