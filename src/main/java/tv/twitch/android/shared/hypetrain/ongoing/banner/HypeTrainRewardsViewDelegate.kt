/*
 * Inflates the hype train rewards banner and draws the presenter's State onto it. Hidden hides the
 * root view, and Visible restyles it on every render. When shouldStartAnimation is set, Visible
 * also runs a sequence: fill up to three emote slots, show the completed text, later cross-fade it
 * into the emote group, and restart the countdown bar at the same time. When the countdown
 * finishes, the delegate pushes CountdownCompleted to its event observers.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.hypetrain.R
import tv.twitch.android.shared.hypetrain.ongoing.banner.HypeTrainRewardsPresenter.State
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.progress.CountdownProgressBarWidget
import tv.twitch.android.util.EmoteUrlUtil

class HypeTrainRewardsViewDelegate private constructor(
    view: View
) : RxViewDelegate<State, HypeTrainRewardsViewDelegate.Event>(view) {

    companion object

    class Factory @Inject constructor(
        private val activity: FragmentActivity
    ) : ViewDelegateFactory<HypeTrainRewardsViewDelegate>() {

        override fun createViewDelegate(): HypeTrainRewardsViewDelegate {
            // The view is inflated with no parent and is not attached, so whoever uses the
            // delegate must add contentView to a hierarchy.
            val rewardsRoot = LayoutInflater.from(activity).inflate(R.layout.hype_train_rewards_layout, null, false)

            return HypeTrainRewardsViewDelegate(rewardsRoot)
        }
    }

    sealed class Event : ViewDelegateEvent {
        /**
         * Pushed each time a started countdown reaches its end.
         */
        data object CountdownCompleted : Event()
    }

    private val countdownProgress = findView<CountdownProgressBarWidget>(R.id.countdown)
    private val rewardsLayout = findView<ConstraintLayout>(R.id.rewards_banner_layout)
    private val rewardText = findView<TextView>(R.id.completed_text)
    private val emoteGroup = findView<Group>(R.id.emote_group)
    /**
     * Slot order matches the index order of rewardEmoteIds.
     */
    private val emoteImageViews = listOf(
        findView<NetworkImageWidget>(R.id.emote_1),
        findView<NetworkImageWidget>(R.id.emote_2),
        findView<NetworkImageWidget>(R.id.emote_3)
    )

    override fun render(state: State) {
        // A state that is neither Hidden nor Visible leaves the view as it is.
        if (state == State.Hidden) {
            contentView.visibility = View.GONE
        } else if (state is State.Visible) {
            renderVisibleState(state)
            // Content is updated before the view is shown, so the first visible frame already has
            // the new style and text.
            contentView.visibility = View.VISIBLE
        }
    }

    private fun renderVisibleState(state: State.Visible) {
        // Style is applied on every Visible render, so a style change shows up without restarting
        // the animation.
        applyHypeTrainStyle(state)

        // Renders with the flag cleared leave any running fade or countdown untouched.
        if (state.shouldStartAnimation) {
            prepareUiForAnimationStart(state)

            scheduleDelayedFadeOutRewardsText()
            animateCountdownProgress()
        }
    }

    private fun applyHypeTrainStyle(state: State.Visible) {
        state.hypeTrainStyle.apply {
            rewardText.apply {
                text = context.getString(state.completedTextRes)
                setTextColor(ContextCompat.getColor(context, sharedConfig.textColorForExpiredCompleted))
                typeface = ResourcesCompat.getFont(context, sharedConfig.textFontRes)
            }
            countdownProgress.progressDrawable = ContextCompat.getDrawable(context, sharedConfig.progressBackgroundRes)
            contentView.background = ContextCompat.getDrawable(context, sharedConfig.backgroundRes)
        }
    }

    private fun prepareUiForAnimationStart(state: State.Visible) {
        // Only three slots exist, so extra emote ids are ignored. A slot with no id is cleared.
        emoteImageViews.forEachIndexed { i, it ->
            val emoteId = state.viewTransition.rewardEmoteIds.getOrNull(i)
            if (emoteId != null) {
                it.setImageURL(EmoteUrlUtil.getEmoteUrl(context, emoteId))
            } else {
                it.setImageURL(null)
            }
        }

        // Resets the sequence to its first phase: text shown, emotes hidden until the fade-out
        // swaps them.
        rewardText.visibility = View.VISIBLE
        emoteGroup.visibility = View.GONE
    }

    private fun scheduleDelayedFadeOutRewardsText() {
        // The fade is scheduled from contentView's pre-draw callback, so it starts after the
        // banner has just been made visible and laid out.
        AnimationUtil.onPreDraw(contentView) {
            // Timeline: the text starts fading at 14,900 ms, is gone at 15,000 ms, and the emotes
            // are fully shown at 15,100 ms.
            rewardText.animate()
                .alpha(0F)
                .withEndAction {
                    rewardText.visibility = View.GONE
                    // Alpha is restored while the text is hidden, so the next run shows it fully
                    // opaque again.
                    rewardText.alpha = 1F

                    emoteGroup.animate()
                        .withStartAction {
                            emoteGroup.visibility = View.VISIBLE
                            // Alpha is set to zero in the start action, so the group fades in
                            // instead of appearing at full opacity.
                            emoteGroup.alpha = 0F
                        }
                        .alpha(1F)
                        .setDuration(100L)
                        .start()
                }
                .setDuration(100L)
                .setStartDelay(14_900L)
                .start()
        }
    }

    private fun animateCountdownProgress() {
        // Stops any countdown from an earlier run so the bar starts over from the beginning.
        countdownProgress.cancel()
        countdownProgress.start(20000, 500, true, false, object: CountdownProgressBarWidget.Listener {
            override fun onComplete() {
                pushEvent(Event.CountdownCompleted)
                // Cancelling after the event puts the widget into its stopped state; onCanceled
                // does nothing, so no second event follows.
                countdownProgress.cancel()
            }

            override fun onCanceled() {}
        })
    }
}
