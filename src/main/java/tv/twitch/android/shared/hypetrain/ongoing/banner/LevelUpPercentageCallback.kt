/*
 * Opens the level-up chain shown here: fades in large percentage text, then continues through fade
 * out, hype text scroll, fade out, level-complete text and the render-completed event.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import android.text.Spannable
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition

internal class LevelUpPercentageCallback(
    private val animator: HypeTrainBannerAnimator,
    private val delegate: HypeTrainBannerViewDelegate,
    private val hypeText: Spannable,
    private val levelUp: HypeTrainViewTransition.LevelUp
) : () -> Unit {
    override fun invoke() {
        // Formatted with a fixed 100 rather than live progress, and shown with animateTextChange
        // true so the switch to this text is animated.
        val percentageText = delegate.context.getString(
            R.string.hype_train_percentage,
            100
        )
        animator.fadeInLargeText(
            percentageText,
            animateTextChange = true,
            onAnimationComplete = LevelUpHypeTextFadeOutCallback(animator, hypeText, delegate, levelUp)
        )
    }
}
