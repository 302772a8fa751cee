/*
 * Fades in the level-complete text, formatted with levelUp.previousLevel, then finishes the
 * level-up chain through LevelUpRenderCompletedCallback.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition

internal class LevelUpTextShownCallback(
    private val animator: HypeTrainBannerAnimator,
    private val delegate: HypeTrainBannerViewDelegate,
    private val levelUp: HypeTrainViewTransition.LevelUp
) : () -> Unit {
    override fun invoke() {
        val levelCompleteText = delegate.context.getString(R.string.hype_train_level_complete, levelUp.previousLevel)
        animator.fadeInLargeText(
            levelCompleteText,
            animateTextChange = !animator.hypeTrainStyle.isCompactMode(),
            onAnimationComplete = LevelUpRenderCompletedCallback(delegate, levelUp)
        )
    }
}
