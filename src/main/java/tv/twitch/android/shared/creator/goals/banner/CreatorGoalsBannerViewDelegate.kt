/*
 * Renders the creator goals banner presenter's state and reports banner animation progress back to
 * it as view events. A displayed state is shown in one of two layouts: a single scrolling marquee
 * text view, or separate static title, details and image views when device animations are off. Any
 * other state hides the whole banner and cancels the marquee. In both layouts, when the state says
 * no animation is running, the delegate pushes BannerAnimationStarted at once and later
 * BannerAnimationCompleted with the banner id. Re-rendering the same state while it is running
 * therefore does not restart the cycle.
 */
package tv.twitch.android.shared.creator.goals.banner

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.creator.goals.R
import tv.twitch.android.shared.ui.elements.animation.MarqueeTextViewAnimation

class CreatorGoalsBannerViewDelegate(
    contentView: View,
    private val experience: Experience,
) : RxViewDelegate<CreatorGoalsBannerPresenter.State, CreatorGoalsBannerPresenter.Event.View>(contentView) {

    private val creatorGoalBannerTextView = findView<TextView>(R.id.creator_goal_banner_text)
    private val creatorGoalBannerTitle = findView<TextView>(R.id.creator_goal_banner_title)
    private val creatorGoalBannerDetails = findView<TextView>(R.id.creator_goal_banner_details)
    private val creatorGoalBannerImage = findView<ImageView>(R.id.creator_goal_banner_image)
    private val creatorGoalBannerAnimation = MarqueeTextViewAnimation(contentView, creatorGoalBannerTextView, experience)

    /**
     * Reads the text size of the Title style once, on first use, to size the details text. If the
     * style has no size it falls back to 18 dp, converted with the system density: at density 2.0
     * that is 36 px.
     */
    private val detailsFontSizeInPixels: Int by lazy {
        val typedArray = context.theme.obtainStyledAttributes(
            tv.twitch.android.core.resources.R.style.Title,
            intArrayOf(android.R.attr.textSize),
        )
        val fontSize = typedArray.getDimensionPixelSize(
            0,
            (18 * Resources.getSystem().displayMetrics.density).roundToInt(),
        )
        // The typed array is recycled only after the size has been read out of it.
        typedArray.recycle()
        fontSize
    }

    override fun render(state: CreatorGoalsBannerPresenter.State) {
        when (state) {
            is CreatorGoalsBannerPresenter.State.Bound.GoalBannerDisplayed -> {
                // The animation setting is checked on every render, so a change to it applies from
                // the next render on.
                if (experience.areDeviceAnimationsEnabled(context)) {
                    renderGoalBannerDisplayedState(state)
                } else {
                    renderGoalBannerDisplayedStateWithoutAnimations(state)
                }
            }
            else -> {
                renderBannerHiddenState()
            }
        }
    }

    private fun renderBannerHiddenState() {
        contentView.visibility = View.GONE
        creatorGoalBannerAnimation.cancelAnimations()
    }

    private fun renderGoalBannerDisplayedState(state: CreatorGoalsBannerPresenter.State.Bound.GoalBannerDisplayed) {
        // The static views are hidden so that only the marquee text view is visible.
        creatorGoalBannerTitle.visibility = View.GONE
        creatorGoalBannerDetails.visibility = View.GONE
        creatorGoalBannerImage.visibility = View.GONE
        creatorGoalBannerTextView.visibility = View.VISIBLE

        val icon = ContextCompat.getDrawable(context, state.creatorGoalBanner.iconResourceId)
        // The icon is drawn at the start of the text so it scrolls along with the title.
        creatorGoalBannerTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        creatorGoalBannerTextView.text = SpannableStringBuilder().apply {
            append(state.creatorGoalBanner.title.getString(context))
            // Only null details are skipped here, so blank details are still appended after a
            // space. The static layout handles this differently and hides them.
            if (state.creatorGoalBanner.details != null) {
                append(" ")
                // SPAN_INCLUSIVE_EXCLUSIVE sizes only the appended details text; the title and the
                // separating space keep their normal size.
                append(
                    state.creatorGoalBanner.details,
                    AbsoluteSizeSpan(detailsFontSizeInPixels),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                )
            }
        }
        contentView.visibility = View.VISIBLE

        // Any earlier marquee is cancelled before a new one starts, so two runs never overlap.
        if (!state.isAnimationRunning) {
            creatorGoalBannerAnimation.cancelAnimations()
            creatorGoalBannerAnimation.animate(MarqueeTextViewAnimation.AnimationConfiguration.LONG) {
                // The callback carries the banner id so the presenter can tell which banner
                // finished.
                pushEvent(CreatorGoalsBannerPresenter.Event.View.BannerAnimationCompleted(state.creatorGoalBanner.bannerId))
            }
            pushEvent(CreatorGoalsBannerPresenter.Event.View.BannerAnimationStarted)
        }
    }

    private fun renderGoalBannerDisplayedStateWithoutAnimations(state: CreatorGoalsBannerPresenter.State.Bound.GoalBannerDisplayed) {
        creatorGoalBannerTextView.visibility = View.GONE
        creatorGoalBannerTitle.visibility = View.VISIBLE
        creatorGoalBannerDetails.visibility = View.VISIBLE
        creatorGoalBannerImage.visibility = View.VISIBLE

        val icon = ContextCompat.getDrawable(context, state.creatorGoalBanner.iconResourceId)
        creatorGoalBannerTitle.text = state.creatorGoalBanner.title.getString(context)

        creatorGoalBannerDetails.run {
            // Null or blank details hide the details view, which overrides the VISIBLE set just
            // above.
            if (state.creatorGoalBanner.details.isNullOrBlank()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = state.creatorGoalBanner.details
            }
        }
        creatorGoalBannerImage.setImageDrawable(icon)
        contentView.visibility = View.VISIBLE

        // The delay is the marquee duration plus the start/end delay counted twice: a 10000 ms
        // marquee with 1000 ms delays gives 12000 ms.
        if (!state.isAnimationRunning) {
            // Without animations, report completion after the time the marquee animation would have taken
            contentView.postDelayed(
                {
                    pushEvent(CreatorGoalsBannerPresenter.Event.View.BannerAnimationCompleted(state.creatorGoalBanner.bannerId))
                },
                MarqueeTextViewAnimation.AnimationConfiguration.LONG.marqueeAnimationDurationMillis +
                    MarqueeTextViewAnimation.AnimationConfiguration.LONG.startEndAnimationDelayMillis * 2,
            )
            pushEvent(CreatorGoalsBannerPresenter.Event.View.BannerAnimationStarted)
        }
    }

    companion object
}
