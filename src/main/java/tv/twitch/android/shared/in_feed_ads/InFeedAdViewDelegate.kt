/*
 * Renders the in-feed ad web view and fades it in when a preloaded web view becomes active. The
 * nested Factory reads the experiment flag once for each delegate it creates. It passes that same
 * flag to both the web view and the delegate, so the fade rule and the attach limiting always
 * agree.
 */
package tv.twitch.android.shared.in_feed_ads

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.display.ads.DisplayAdPresenter
import tv.twitch.android.shared.display.ads.DisplayAdViewDelegate
import tv.twitch.android.shared.ui.elements.AnimationUtil

class InFeedAdViewDelegate(
    inFeedAdWebView: InFeedAdWebView,
    private val shouldLimitAttachToWindowCalls: Boolean
) : DisplayAdViewDelegate(inFeedAdWebView) {
    companion object {
        private const val FADE_IN_LENGTH_MS = 233L
    }

    /**
     * The base class renders first, and then only the preloaded state adds a fade-in.
     */
    override fun render(state: DisplayAdPresenter.State) {
        super.render(state)

        when (state) {
            is DisplayAdPresenter.State.Active.UnloadedWebView -> {}
            is DisplayAdPresenter.State.Active.PreloadedWebView -> {
                val displayAdWebView = (state.webView as? InFeedAdWebView)
                // Fades in every time unless limiting is on and the view is an in-feed web view
                // that has already rendered. With limiting on, a given web view therefore fades in
                // only once.
                if (!shouldLimitAttachToWindowCalls || displayAdWebView == null || displayAdWebView.hasRenderedOnce == false) {
                    AnimationUtil.fadeIn(state.webView, FADE_IN_LENGTH_MS)
                }

                // This is set after the fade check, so the first render still animates.
                displayAdWebView?.hasRenderedOnce = true
            }
            is DisplayAdPresenter.State.Inactive -> {}
        }
    }

    class Factory @Inject constructor(
        private val activity: FragmentActivity,
        private val experimentHelper: ExperimentHelper,
        @Named("screenName") screenName: String
    ) : DisplayAdViewDelegate.Factory<InFeedAdViewDelegate>(experimentHelper, screenName) {
        override fun createViewDelegate(): InFeedAdViewDelegate {
            // One flag value controls both the attach limiting and the fade-once behaviour.
            val mdfWebViewHackEnabled =
                    experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MDF_WEB_VIEW_HACK)
            return InFeedAdViewDelegate(
                InFeedAdWebView(
                    context = activity,
                    shouldUseBaseUrl = shouldUseBaseUrl(),
                    shouldLimitAttachToWindowCalls = mdfWebViewHackEnabled
                ),
                mdfWebViewHackEnabled
            )
        }
    }
}
