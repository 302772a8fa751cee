/*
 * Renders the banner ad for the stream view, adding a height cap on top of the base rendering and
 * a fixed outgoing transition.
 */
package tv.twitch.android.shared.display.ads.theatre.banner

import android.view.View

import androidx.transition.TransitionSet

import tv.twitch.android.shared.display.ads.DisplayAdContainer
import tv.twitch.android.shared.display.ads.theatre.StreamDisplayAdsViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class BannerStreamDisplayAdsViewDelegate(
    playerContentView: View,
    private val displayAdContainer: DisplayAdContainer,
    private val transitionHelper: TransitionHelper
) :
    StreamDisplayAdsViewDelegate(playerContentView, displayAdContainer, transitionHelper) {
    /**
     * super.render runs first, so the height cap is applied after the base class has handled the
     * state.
     */
    override fun render(state: StreamDisplayAdsViewState) {
        super.render(state)
        when (state) {
            is StreamDisplayAdsViewState.Visible -> {
                // The cap is one fourteenth of the screen height, using integer division; for
                // example, 2400 px gives 171 px.
                displayAdContainer.maxHeightPx =
                    context.resources.displayMetrics.heightPixels / 14
            }
            is StreamDisplayAdsViewState.Hidden -> {
                // no-op
            }
        }
    }

    /**
     * Hiding uses the helper's default transition set with a 500 ms duration.
     */
    override fun createOutTransitionSet(): TransitionSet =
        transitionHelper.createDefaultTransitionSet(500)

    companion object
}
