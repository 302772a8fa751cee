/*
 * Ends the level-up chain once the level-complete text has faded in, reporting the level-up event
 * as rendered by pushing OnRenderCompleted on the delegate.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition

internal class LevelUpRenderCompletedCallback(
    private val delegate: HypeTrainBannerViewDelegate,
    private val levelUp: HypeTrainViewTransition.LevelUp
) : () -> Unit {
    override fun invoke() {
        delegate.pushEvent(HypeTrainBannerViewDelegate.ViewEvent.OnRenderCompleted(levelUp.event))
    }
}
