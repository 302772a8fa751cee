/*
 * Adds a fade-in to the shared display-ad view delegate: when the presenter reports an active
 * state whose HTML has loaded, the content view fades in and an AdFullyVisible event is pushed.
 * The nested Factory builds each delegate around a new HeadlinerAdWebView.
 */
package tv.twitch.android.shared.headliner.ads

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.display.ads.DisplayAdPresenter
import tv.twitch.android.shared.display.ads.DisplayAdViewDelegate
import tv.twitch.android.shared.display.ads.DisplayAdWebView
import tv.twitch.android.shared.ui.elements.AnimationUtil

class HeadlinerDisplayAdViewDelegate(webView: DisplayAdWebView) : DisplayAdViewDelegate(webView) {

    override fun render(state: DisplayAdPresenter.State) {
        super.render(state)
        when (state) {
            is DisplayAdPresenter.State.Active -> {
                // An active state whose HTML is still loading gets only the base rendering, with
                // no fade and no visibility event.
                if (state.isHtmlLoaded) {
                    AnimationUtil.fadeIn(contentView, FADE_IN_DURATION_MS) {
                        // Pushed from the callback given to fadeIn rather than directly in render,
                        // so the event is tied to the fade animation.
                        eventDispatcher.pushEvent(ViewEvent.AdFullyVisible)
                    }
                }
            }
            is DisplayAdPresenter.State.Inactive -> {
                // no-op
            }
        }
    }

    class Factory @Inject constructor(
        private val activity: FragmentActivity,
        experimentHelper: ExperimentHelper,
        @Named("screenName") screenName: String,
    ) : DisplayAdViewDelegate.Factory<HeadlinerDisplayAdViewDelegate>(experimentHelper, screenName) {
        /**
         * Each call builds a fresh web view on the injected activity, passing the base factory's
         * shouldUseBaseUrl result.
         */
        override fun createViewDelegate() =
            HeadlinerDisplayAdViewDelegate(HeadlinerAdWebView(activity, null, shouldUseBaseUrl()))
    }

    companion object {
        /**
         * Fade-in length in milliseconds.
         */
        private const val FADE_IN_DURATION_MS = 233L
    }
}
