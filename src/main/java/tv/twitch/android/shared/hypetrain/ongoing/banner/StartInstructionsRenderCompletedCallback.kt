/*
 * Ends the start sequence once the instructions have faded in, reporting the start transition's
 * event as rendered by pushing OnRenderCompleted.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition

internal class StartInstructionsRenderCompletedCallback(
    private val delegate: HypeTrainBannerViewDelegate,
    private val start: HypeTrainViewTransition.Start
) : () -> Unit {
    override fun invoke() {
        delegate.pushEvent(HypeTrainBannerViewDelegate.ViewEvent.OnRenderCompleted(start.event))
    }
}
