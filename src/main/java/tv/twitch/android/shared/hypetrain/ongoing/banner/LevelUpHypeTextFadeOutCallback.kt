/*
 * Level-up step run once the 100 percent text has faded in: fades it out, then passes the hype
 * text on to LevelUpScrollCallback so it can scroll across the banner.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import android.text.Spannable
import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition

internal class LevelUpHypeTextFadeOutCallback(
    private val animator: HypeTrainBannerAnimator,
    private val hypeText: Spannable,
    private val delegate: HypeTrainBannerViewDelegate,
    private val levelUp: HypeTrainViewTransition.LevelUp
) : () -> Unit {
    override fun invoke() {
        animator.fadeOut(
            onAnimationComplete = LevelUpScrollCallback(animator, hypeText, delegate, levelUp)
        )
    }
}
