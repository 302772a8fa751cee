package tv.twitch.android.feature.theatre.refactor.datasource

import io.reactivex.Maybe

import javax.inject.Inject

import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.shared.theatre.data.pub.TheatreInitializationTierProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreInitializationTier

/**
 * Tiers are compared with <=, so a request is met by the given tier or any later one. One per
 * theatre, so that the tiers its initializer reaches are seen by the presenters that wait for them.
 */
@FragmentScope
class TheatreInitializationTierRepository @Inject constructor() :
    DataUpdater<TheatreInitializationTier>,
    TheatreInitializationTierProvider {

    private val theatreTierObserver = StateObserver<TheatreInitializationTier>()

    override fun pushUpdate(newData: TheatreInitializationTier) {
        // Each push is checked by every pending observerForTier stream, and each stream completes
        // after its first match.
        theatreTierObserver.pushState(newData)
    }

    /**
     * Emits once, as soon as the current tier has reached the required tier.
     * @param tier The tier to be observed
     */
    override fun observerForTier(tier: TheatreInitializationTier): Maybe<Unit> =
        theatreTierObserver
            .stateObserver()
            .map { currentTier -> tier <= currentTier }
            .filter { it }
            .map { Unit }
            .firstElement()

}
