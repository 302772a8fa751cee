/*
 * Drives the prediction highlight banner through three states: Active while a prediction runs,
 * Resolved after it pays out, and Inactive when it is hidden. render() sets the banner text,
 * switches between compact and full layout, and starts or cancels animations through a
 * PredictionHighlightAnimation that holds the animated views. User input goes out as Events. The
 * container is clickable from construction, but the menu and dismiss icons are wired only once the
 * highlight is ready. When the timing bar's progress animation finishes, the same DismissBanner
 * event is pushed as for a tap on the dismiss icon.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.community.points.R.id
import tv.twitch.android.shared.community.points.R.layout
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.ui.PredictionHighlightAnimation
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.util.PredictionUtil
import tv.twitch.android.shared.community.points.util.setTextWithLoadedSpanImages
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.NumberFormatUtil

// Implements the viewdelegate pattern for the prediction highlight banner
class PredictionHighlightViewDelegate(
    context: Context,
    private val predictionUtil: PredictionUtil,
    private val communityPointsUtil: CommunityPointsUtil,
    experience: Experience
) : RxViewDelegate<PredictionHighlightViewDelegate.State, PredictionHighlightViewDelegate.Event>(
    context, View.inflate(context, layout.prediction_banner_layout, null)
) {
    private val predictionIcon: ImageView = findView(id.prediction_icon)
    private val titleText: TextView = findView(id.title_text)
    private val descriptionText: TextView = findView(id.prediction_event_description_text)
    private val outcomeText: TextView = findView(id.outcome_description_text)
    private val menuIcon: ImageView = findView(id.menu_icon)
    private val dismissIcon: ImageView = findView(id.dismiss_icon)
    private val predictionHighlightContainer: ViewGroup = findView(id.prediction_highlight_container)
    private val marqueeBg: View = findView(id.marquee_bg)
    private val marqueeText: TextView = findView(id.marquee_text)
    private val progressIndicator: ProgressBar = findView(id.highlight_timing_indicator)

    private val annotationSpanHelper: AnnotationSpanHelper = AnnotationSpanHelper(context)

    /**
     * Shared by the Active and Resolved progress animations, so a timed-out bar in either state
     * asks the presenter to dismiss the banner.
     */
    private val progressEndListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            pushEvent(Event.DismissBanner)
        }
    }

    /**
     * NONE leaves any running marquee alone, SINGLE shows the "started" line, and FULL follows it
     * with an explanation naming the channel's points.
     */
    enum class DesiredStartMarquee {
        NONE,
        SINGLE,
        FULL
    }

    sealed class Event : ViewDelegateEvent {
        object MenuClicked : Event()
        object HighlightClicked : Event()
        object DismissBanner : Event()
    }

    sealed class State : ViewDelegateState {
        object Inactive : State()
        /**
         * isMultiOption skips the two-amount outcome line and its highlight animation. The two
         * duration fields position the timing bar.
         */
        data class Active(
            val predictionTitle: String,
            val firstOutcomeAmount: Int,
            val secondOutcomeAmount: Int,
            val channelSettings: ChannelSettings,
            val showStartMarquee: DesiredStartMarquee,
            val totalDurationMs: Long,
            val timeRemainingMs: Long,
            val isCompact: Boolean,
            val isMultiOption: Boolean
        ) : State()

        /**
         * The marquee here is a plain Boolean because only one message, the winning outcome, can
         * be shown.
         */
        data class Resolved(
            val predictionTitle: String,
            val winningOutcomeTitle: String,
            val topPredictors: List<Prediction>,
            val totalWinnings: Int,
            val pointsImageUrl: String?,
            val totalPredictors: Int,
            val showStartMarquee: Boolean,
            val isCompact: Boolean,
        ) : State()
    }

    private val predictionAnimations = PredictionHighlightAnimation(
        outcomeText,
        descriptionText,
        progressIndicator,
        marqueeText,
        marqueeBg,
        experience
    )

    /**
     * Menu and dismiss start inert so taps during the opening description animation do nothing.
     * setDismissAndMenuClickable() later replaces these null listeners.
     */
    init {
        menuIcon.isClickable = false
        dismissIcon.isClickable = false
        menuIcon.setOnClickListener(null)
        dismissIcon.setOnClickListener(null)

        predictionHighlightContainer.setOnClickListener { pushEvent(Event.HighlightClicked) }
    }

    /**
     * Only onAnimationEnd acts. Android still delivers it after cancel() or end(), so a stopped
     * animation enables the icons as well.
     */
    private fun startHighlightAnimation() {
        predictionAnimations.startDescriptionTextAnimation()
            .addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    setDismissAndMenuClickable()
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}
            })
    }

    /**
     * Active may be rendered repeatedly. Each call restarts the progress animation and may restart
     * the highlight and marquee, so any repeat guarding must come from the presenter's state.
     */
    override fun render(state: State) {
        when (state) {
            is State.Active -> {
                titleText.text = context.getString(
                    string.prediction_callout_title,
                    state.channelSettings.pointsName
                )
                descriptionText.text = state.predictionTitle
                updateVisibilityForCompact(state.isCompact)
                // The remaining time is passed along with the total, so a banner shown
                // mid-prediction picks up the bar partway through rather than from the start.
                predictionAnimations.startProgressAnimation(
                    progressEndListener,
                    state.totalDurationMs,
                    state.timeRemainingMs
                )

                // Multi-option predictions have no highlight animation to wait for, so the icons
                // are enabled at once.
                if (state.isMultiOption) {
                    setDismissAndMenuClickable()
                } else {
                    setOutcomeText(
                        outcomeText,
                        state.channelSettings.imageUrl,
                        state.firstOutcomeAmount,
                        state.secondOutcomeAmount
                    )

                    startHighlightAnimation()
                }

                // This runs after startHighlightAnimation(), so in compact mode the just-started
                // description animation is stopped. The end callback then enables the icons, which
                // are hidden in compact layout anyway.
                if (state.isCompact) {
                    predictionAnimations.cancelDescriptionTextAnimations()
                }

                // Each non-NONE branch cancels the current marquee first so that two marquee
                // sequences never run over the same views.
                when (state.showStartMarquee) {
                    DesiredStartMarquee.SINGLE -> {
                        predictionAnimations.cancelMarqueeAnimations()
                        predictionAnimations.singleMarqueeAnimation(
                            context.getString(
                                string.prediction_started
                            )
                        )
                    }
                    DesiredStartMarquee.FULL -> {
                        predictionAnimations.cancelMarqueeAnimations()
                        predictionAnimations.doubleMarqueeAnimation(
                            context.getString(
                                string.prediction_started
                            ),
                            context.getString(
                                string.prediction_explanation, state.channelSettings.pointsName
                            )
                        )
                    }
                    DesiredStartMarquee.NONE -> {
                    }
                }
            }
            is State.Inactive -> {
                // Inactive only stops animations and resets text. Visibility of the banner itself
                // is left to whoever hosts this view.
                predictionAnimations.cancelAnimationsAndResetTextViews()
            }
            is State.Resolved -> {
                titleText.text = context.getString(
                    string.prediction_combine_prompt_result,
                    state.predictionTitle,
                    state.winningOutcomeTitle
                )
                // The payout text may carry image spans, and those images are loaded before the
                // text is shown.
                descriptionText.setTextWithLoadedSpanImages(
                    context,
                    predictionUtil.getPayoutText(
                        state.topPredictors,
                        state.pointsImageUrl,
                        state.totalWinnings.toLong(),
                        state.totalPredictors
                    )
                )

                // Stopping the Active progress and description animations first keeps the old
                // timer from firing DismissBanner early. The restart passes no durations, so the
                // Resolved timing comes from the animation class defaults, not from state.
                predictionAnimations.cancelProgressAnimation()
                predictionAnimations.cancelDescriptionTextAnimations()
                predictionAnimations.startProgressAnimation(progressEndListener)
                updateVisibilityForCompact(state.isCompact)

                // Unlike Active, a Resolved render with showStartMarquee false leaves any running
                // marquee untouched.
                if (state.showStartMarquee) {
                    predictionAnimations.cancelMarqueeAnimations()
                    predictionAnimations.singleMarqueeAnimation(
                        context.getString(string.prediction_result, state.winningOutcomeTitle)
                    )
                }
            }
        }
    }

    /**
     * setOnClickListener replaces any earlier listener, so calling this again on later renders
     * does not stack duplicate events.
     */
    private fun setDismissAndMenuClickable() {
        menuIcon.isClickable = true
        dismissIcon.isClickable = true
        menuIcon.setOnClickListener {
            pushEvent(Event.MenuClicked)
        }
        dismissIcon.setOnClickListener {
            pushEvent(Event.DismissBanner)
        }
    }

    /**
     * Compact mode hides the title and both icons and shows the prediction icon instead. Setting
     * isSelected is required for a TextView's MARQUEE ellipsize to scroll. Full mode wraps over
     * several lines and truncates at the end.
     */
    private fun updateVisibilityForCompact(isCompact: Boolean) {
        dismissIcon.visibilityForBoolean(!isCompact)
        menuIcon.visibilityForBoolean(!isCompact)
        titleText.visibilityForBoolean(!isCompact)
        predictionIcon.visibilityForBoolean(isCompact)
        descriptionText.isSelected = isCompact
        if (isCompact) {
            descriptionText.isSingleLine = true
            descriptionText.ellipsize = TextUtils.TruncateAt.MARQUEE
        } else {
            descriptionText.isSingleLine = false
            descriptionText.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Fills the outcome line from a string resource whose "points-image" annotation is replaced by
     * the channel's points icon, tinted with the base text color. The two outcome amounts are
     * abbreviated in the user's locale before formatting.
     */
    private fun setOutcomeText(
        view: TextView,
        imageUrl: String?,
        firstOutcomeAmount: Int,
        secondOutcomeAmount: Int
    ) {
        val imageType =
            communityPointsUtil.getCommunityPointsIconSpanArg(
                imageUrl,
                ContextCompat.getColor(view.context, color.text_base),
                mediaSpanType = MediaSpan.Type.Reward
            )
        val spannable = annotationSpanHelper.createAnnotatedSpannable(
            string.prediction_callout_points_spent,
            mapOf("points-image" to imageType),
            NumberFormatUtil.api24PlusLocalizedAbbreviation(firstOutcomeAmount.toLong()),
            NumberFormatUtil.api24PlusLocalizedAbbreviation(secondOutcomeAmount.toLong())
        )
        // Uses the span-image loader rather than plain setText so the remote points icon appears
        // once loaded.
        view.setTextWithLoadedSpanImages(view.context, spannable)
    }
}
