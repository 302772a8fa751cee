/*
 * Builds the outgoing animation for the landscape side ad. The ad container slides off one edge
 * while the rest of the player content fades and re-lays out around it. When the transition
 * finishes, an event tells listeners the out animation has ended.
 */
package tv.twitch.android.shared.display.ads.theatre.skyscraper

import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator

import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionSet

import tv.twitch.android.shared.display.ads.DisplayAdContainer
import tv.twitch.android.shared.display.ads.theatre.StreamDisplayAdsViewDelegate
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class SkyscraperStreamDisplayAdsViewDelegate(
    playerContentView: View,
    private val displayAdContainer: DisplayAdContainer,
    private val isSkyscraperExperimentOn: Boolean,
    private val transitionHelper: TransitionHelper
) :
    StreamDisplayAdsViewDelegate(playerContentView, displayAdContainer, transitionHelper) {
    override fun createOutTransitionSet(): TransitionSet {
        // The ad slides out to the right when the skyscraper experiment is on, and to the left
        // otherwise.
        val slideSign = if (isSkyscraperExperimentOn) Gravity.RIGHT else Gravity.LEFT
        // A TransitionSet plays its children together by default, so the whole hide takes the
        // longest child duration, 500 ms.
        return TransitionSet().apply {
            // This fades other views over 300 ms; the ad container is excluded so that only the
            // slide moves it.
            addTransition(TransitionHelper.FixedFade(Fade.OUT).apply {
                interpolator = TransitionHelper.INTERPOLATOR
                excludeTarget(displayAdContainer, true)
                duration = 300
            })
            // This animates the resizing of the surrounding content as the ad leaves, again
            // excluding the ad container.
            addTransition(ChangeBounds().apply {
                interpolator = TransitionHelper.INTERPOLATOR
                excludeTarget(displayAdContainer, true)
                duration = 500
            })
            // This targets only the ad container and uses an accelerating interpolator, so the ad
            // speeds up as it exits.
            addTransition(Slide(slideSign).apply {
                interpolator = AccelerateInterpolator()
                addTarget(displayAdContainer)
                duration = 500
            })

            // OutAnimationEnded is pushed only when the set's end callback fires, so anything
            // waiting on it depends on the transition actually running.
            AnimationUtil.addListener(this, onAnimationEnd = {
                eventDispatcher.pushEvent(ViewEvent.OutAnimationEnded)
            })
        }
    }

    companion object
}
