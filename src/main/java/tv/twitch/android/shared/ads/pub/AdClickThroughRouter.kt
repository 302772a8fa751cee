/*
 * Opens ad click-through links. URLs on a Twitch host are routed back into this app through an
 * explicit-package intent and then pixel-tracked, while any other URL goes to the browser router.
 * The returned Completable carries only the tracking work.
 */
package tv.twitch.android.shared.ads.pub

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.fragment.app.FragmentActivity
import io.reactivex.Completable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.routing.routers.BrowserRouter

class AdClickThroughRouter @Inject constructor(
    private val browserRouter: BrowserRouter,
    private val experience: Experience,
    private val pixelTrackingClient: PixelTrackingClient
) {

    /**
     * Delegates to BrowserRouter, mapping showUi onto its confirmation prompt.
     */
    fun launchBrowserWithUrl(activity: FragmentActivity, url: String?, showUi: Boolean = true, allowPip: Boolean = false) {
        browserRouter.launchBrowserWithUrl(
            activity = activity,
            url = url,
            showConfirmation = showUi
        )
    }

    /**
     * Pip is disabled in landscape mode on Android 12 (API 31).
     */
    private fun shouldDisablePipForAndroid12(context: Context): Boolean = experience.isLandscapeMode(context) && Build.VERSION.SDK_INT == 31

    fun launchTwitchIntentOrBrowser(activity: FragmentActivity, url: String, showUi: Boolean, allowPip: Boolean): Completable {
        val uri = Uri.parse(url)
        // A null host, such as from a relative URL, fails this check and takes the browser branch.
        return if (uri.host?.endsWith("twitch.tv") == true) {
            Intent(Intent.ACTION_VIEW).also {
                it.data = uri
                it.setPackage(activity.packageName)
                // startActivity runs as soon as this method is called, not when the returned
                // Completable is subscribed.
                activity.startActivity(it)
            }

            pixelTrackingClient.trackPixel(url)
        } else {
            browserRouter.launchBrowserWithUri(
                activity = activity,
                uri = uri,
                showConfirmation = showUi,
                onBrowserFailureOrCancelled = null
            )

            // There is no tracking on the browser path, so the result completes at once.
            Completable.complete()
        }
    }
}
