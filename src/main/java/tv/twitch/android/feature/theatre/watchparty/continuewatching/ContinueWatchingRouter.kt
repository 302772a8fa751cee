/*
 * Logs the given link, then opens it in a browser from the injected activity, passing the link
 * through unchanged.
 */
package tv.twitch.android.feature.theatre.watchparty.continuewatching

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.util.Logger

class ContinueWatchingRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val browserRouter: BrowserRouter
) {

    fun navigateToPrimeVideo(primeVideoLink: String) {
        Logger.i("Opening external link to Prime Video: $primeVideoLink")
        browserRouter.launchBrowserWithUrl(activity, primeVideoLink, false, null)
    }
}
