package tv.twitch.android.shared.theatre.data.pub

import io.reactivex.Maybe
import tv.twitch.android.shared.theatre.data.pub.model.TheatreInitializationTier

/**
 * For theatres without tiered initialization: every tier is reached at once.
 */
class EmptyTheatreInitializationProvider : TheatreInitializationTierProvider {
    override fun observerForTier(tier: TheatreInitializationTier): Maybe<Unit> = Maybe.just(Unit)
}
