/*
 * Shows and hides the display ad container in response to view states, animating changes within
 * the player content view through the transition helper. Visible plays a default 500 ms transition
 * before showing. Hidden plays a subclass-supplied out transition unless the ad is still active,
 * then hides. Subclasses must provide that out transition.
 */
package tv.twitch.android.shared.display.ads.theatre

import android.view.View

import androidx.transition.TransitionSet

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.display.ads.DisplayAdContainer
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

abstract class StreamDisplayAdsViewDelegate(
        private val playerContentView: View,
        private val displayAdContainer: DisplayAdContainer,
        private val transitionHelper: TransitionHelper,
) : RxViewDelegate<StreamDisplayAdsViewDelegate.StreamDisplayAdsViewState, StreamDisplayAdsViewDelegate.ViewEvent>(
        displayAdContainer) {

    override fun render(state: StreamDisplayAdsViewState) {
        when (state) {
            is StreamDisplayAdsViewState.Visible -> {
                // Resets the horizontal offset so the container shows at its laid-out position.
                displayAdContainer.translationX = 0F
                // Begun before show() so the transition is in place when the visibility change
                // happens.
                transitionHelper.beginDelayedTransition(
                        playerContentView,
                        transition = transitionHelper.createDefaultTransitionSet(500L))
                show()
            }
            is StreamDisplayAdsViewState.Hidden -> {
                // An ad that is still active hides without the out transition
                if (!state.isActive) {
                    transitionHelper.beginDelayedTransition(
                            playerContentView,
                            transition = createOutTransitionSet())
                }
                hide()
            }
        }.let { Unit }
    }

    abstract fun createOutTransitionSet(): TransitionSet

    companion object {}

    sealed class StreamDisplayAdsViewState : ViewDelegateState {
        /**
         * When isActive is true the container hides at once; when it is false the out transition
         * runs first.
         */
        data class Hidden(val isActive: Boolean) : StreamDisplayAdsViewState()

        object Visible : StreamDisplayAdsViewState()
    }

    sealed class ViewEvent : ViewDelegateEvent {
        /**
         * Event type for the end of the out animation; render does not emit it itself.
         */
        object OutAnimationEnded : ViewEvent()
    }
}
