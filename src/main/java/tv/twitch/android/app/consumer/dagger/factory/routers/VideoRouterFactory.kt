/*
 * Picks which video router a screen gets, based on the concrete type of the injected activity.
 * Both routers are held as Providers, so only the chosen one is requested, and each call asks its
 * Provider again.
 */
package tv.twitch.android.app.consumer.dagger.factory.routers

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.feature.profile.VideoRouterImpl
import tv.twitch.android.feature.viewer.landing.ViewerLandingActivity
import tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist.ViewerLandingVideoRouter
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.routing.routers.VideoRouter

class VideoRouterFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val defaultRouter: Provider<VideoRouterImpl>,
    private val viewerLandingRouter: Provider<ViewerLandingVideoRouter>,
) {

    fun createVideoRouter(): VideoRouter {
        // A ViewerLandingActivity gets the landing router. MainActivity and every other activity
        // get the default router, so the MainActivity branch returns the same thing as else.
        return when (activity) {
            is ViewerLandingActivity -> viewerLandingRouter.get()
            is MainActivity -> defaultRouter.get()
            else -> defaultRouter.get()
        }
    }
}
