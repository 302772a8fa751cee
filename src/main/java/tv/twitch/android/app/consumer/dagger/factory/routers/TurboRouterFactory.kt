/*
 * Chooses the TurboRouter from the runtime type of the activity in the current graph.
 */
package tv.twitch.android.app.consumer.dagger.factory.routers

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.feature.viewer.landing.ViewerLandingActivity
import tv.twitch.android.routing.routers.TurboRouter
import tv.twitch.android.shared.turbo.fragment.TurboRouterImpl
import tv.twitch.android.shared.turbo.fragment.ViewerLandingTurboRouter

/**
 * Both routers come through Providers, so only the chosen one is constructed, and only when
 * createTurboRouter runs.
 */
class TurboRouterFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val defaultRouter: Provider<TurboRouterImpl>,
    private val viewerLandingRouter: Provider<ViewerLandingTurboRouter>,
) {

    /**
     * As with the video router: ViewerLandingActivity navigates with its own router, every other
     * activity gets the TurboRouterImpl.
     */
    fun createTurboRouter(): TurboRouter {
        // This is an is check, so subclasses of ViewerLandingActivity also get the landing router.
        return when (activity) {
            is ViewerLandingActivity -> viewerLandingRouter.get()
            else -> defaultRouter.get()
        }
    }
}
