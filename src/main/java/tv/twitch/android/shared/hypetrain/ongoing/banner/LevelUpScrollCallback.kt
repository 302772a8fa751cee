/*
 * Level-up step that scrolls the hype text across the banner, then continues with
 * LevelUpFadeOutCallback to clear it before the level-complete text appears.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import android.text.Spannable
import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition

internal class LevelUpScrollCallback(
    private val animator: HypeTrainBannerAnimator,
    private val hypeText: Spannable,
    private val delegate: HypeTrainBannerViewDelegate,
    private val levelUp: HypeTrainViewTransition.LevelUp
) : () -> Unit {
    override fun invoke() {
        // Uses SCROLL_DEFAULT, while the start sequence scrolls its text with SCROLL_LONG.
        animator.scrollText(
            text = hypeText,
            duration = HypeTrainBannerAnimator.HypeTrainAnimationDuration.SCROLL_DEFAULT,
            onScrollComplete = LevelUpFadeOutCallback(animator, delegate, levelUp)
        )
    }
}
