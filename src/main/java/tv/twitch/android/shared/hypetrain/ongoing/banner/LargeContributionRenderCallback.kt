/*
 * Last step of a large-contribution animation, passed as a plain () -> Unit completion handler:
 * marks the delegate's stage NOT_RUNNING, then reports the contribution's event through
 * OnRenderCompleted.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition

internal class LargeContributionRenderCallback(
    private val delegate: HypeTrainBannerViewDelegate,
    private val contribution: HypeTrainViewTransition.LargeContribution
) : () -> Unit {
    override fun invoke() {
        delegate.currentAnimationStage = HypeTrainBannerViewDelegate.AnimationStage.NOT_RUNNING
        delegate.pushEvent(HypeTrainBannerViewDelegate.ViewEvent.OnRenderCompleted(contribution.event))
    }
}
