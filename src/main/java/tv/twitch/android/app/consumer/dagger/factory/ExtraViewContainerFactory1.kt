package tv.twitch.android.app.consumer.dagger.factory

import tv.twitch.android.core.activities.NoOpExtraViewContainer

/**
 * Delegates to one shared lambda, and each invoke() returns a new NoOpExtraViewContainer.
 */
internal object ExtraViewContainerFactory1 : Function0<NoOpExtraViewContainer> by {
    NoOpExtraViewContainer()
}
