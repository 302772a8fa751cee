/*
 * Defines the skyscraper view delegate and the injected factory that builds it around a new
 * skyscraper web view.
 */
package tv.twitch.android.shared.display.ads.theatre.skyscraper

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.display.ads.DisplayAdViewDelegate
import tv.twitch.android.shared.display.ads.DisplayAdWebView

class SkyscraperViewDelegate(webView: DisplayAdWebView) : DisplayAdViewDelegate(webView) {
    /**
     * The activity is kept for building web views; the experiment helper and screen name go to the
     * base factory.
     */
    class Factory @Inject constructor(
        private val activity: FragmentActivity,
        experimentHelper: ExperimentHelper,
        @Named("screenName") screenName: String
    ) : DisplayAdViewDelegate.Factory<SkyscraperViewDelegate>(experimentHelper, screenName) {
        /**
         * Each call creates a fresh SkyscraperWebView with a null second argument, and whether it
         * uses the base URL is decided by the base factory's shouldUseBaseUrl().
         */
        override fun createViewDelegate(): SkyscraperViewDelegate =
            SkyscraperViewDelegate(
                SkyscraperWebView(
                    activity,
                    null,
                    shouldUseBaseUrl()
                )
            )
    }
}
