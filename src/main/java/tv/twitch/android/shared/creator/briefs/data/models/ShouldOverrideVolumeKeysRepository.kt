package tv.twitch.android.shared.creator.briefs.data.models

import javax.inject.Inject

import tv.twitch.android.core.dagger.scopes.ActivityScope
import tv.twitch.android.core.data.source.StateObserverRepository

/**
 * Centralized source of truth for whether the app should override volume keys.
 */
@ActivityScope
class ShouldOverrideVolumeKeysRepository @Inject constructor() :
    StateObserverRepository<Boolean>(false) {

    var currentValue: Boolean = false
        private set

    /**
     * Caches the value before pushing, so readers can get the latest state without subscribing.
     */
    override fun pushUpdate(currentValue: Boolean) {
        this.currentValue = currentValue
        super.pushUpdate(currentValue)
    }
}
