/*
 * Level-up step run after the hype text has scrolled: fades the banner content out, then hands off
 * to LevelUpTextShownCallback to show the level-complete text.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition

internal class LevelUpFadeOutCallback(
    private val animator: HypeTrainBannerAnimator,
    private val delegate: HypeTrainBannerViewDelegate,
    private val levelUp: HypeTrainViewTransition.LevelUp
) : () -> Unit {
    override fun invoke() {
        animator.fadeOut(
            onAnimationComplete = LevelUpTextShownCallback(animator, delegate, levelUp)
        )
    }
}
