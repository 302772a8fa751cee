package tv.twitch.android.feature.theatre.refactor.tier

import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.feature.theatre.refactor.TheatreViewCoordinatorViewDelegate

/**
 * Loads the live theatre's presenters in three priority tiers and attaches their views to the
 * theatre's view as each tier is reached.
 */
interface TieredTheatreInitializer : LifecycleAware {
    fun attachView(view: TheatreViewCoordinatorViewDelegate)

    fun loadTheatrePresenters(
        tier1Presenters: List<TheatrePresenterLoader<*>>,
        tier2Presenters: List<TheatrePresenterLoader<*>>,
        tier3Presenters: List<TheatrePresenterLoader<*>>
    )
}
