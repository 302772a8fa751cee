/*
 * Renders a card for a two-outcome prediction. `render` hides the details container while loading.
 * Once details arrive, it fills a left column from outcome index 0 and a right column from index
 * 1. It hands the banned text, spent text, winner text and button states to
 * `PredictionViewHelper`. Taps on the vote texts push `PredictOnOutcome` events carrying the
 * tapped outcome's index. Taps on the details container switch it between expanded and collapsed
 * constraint layouts, and `areDetailsCollapsed` remembers which one is showing across renders.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import tv.twitch.android.app.core.invisibleForNullableString
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.app.core.visibilityForBooleanInvisible
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R as CoreR
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.models.OutcomeDetails
import tv.twitch.android.shared.community.points.models.PredictionDetailsUIModel
import tv.twitch.android.shared.community.points.models.PredictionType
import tv.twitch.android.shared.community.points.models.PredictionUserState
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.messageinput.pub.tray.Icon
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.ui.menus.message.CountdownTextViewDelegate

/**
 * The layout is inflated without a parent and without attaching, and every view field below is
 * looked up once during construction, so each id they use must exist in
 * `two_option_prediction_layout`.
 */
class TwoOptionPredictionViewDelegate(
    context: Context,
    private val predictionViewHelper: PredictionViewHelper,
    private val communityPointsUtil: CommunityPointsUtil,
    private val transitionHelper: TransitionHelper
) : RxViewDelegate<PredictionViewDelegateState, PredictionViewDelegateEvent>(
    context, LayoutInflater.from(context).inflate(R.layout.two_option_prediction_layout, null, false)
) {

    private val detailsContainer: ConstraintLayout = findView(R.id.prediction_event_details_container)
    private val eventTitleText: TextView = findView(R.id.prediction_event_title)
    private val eventSubtitleText: TextView = findView(R.id.prediction_event_subtitle)
    /**
     * Kept `internal` rather than private so other code in the module can reach it; the countdown
     * delegate below also wraps this same view.
     */
    internal val countdownText: TextView = findView(R.id.prediction_event_countdown)

    // Prediction details
    private val communityPointsPercentageText: TextView = findView(R.id.channel_points_percentage_description)
    private val communityPointsPoolText: TextView = findView(R.id.channel_points_pool_description)

    // Banned Details
    private val blockedUserMessage: TextView = findView(R.id.blocked_user_message)
    private val detailText: TextView = findView(R.id.prediction_detail_text)
    private val detailSubtext: TextView = findView(R.id.prediction_detail_subtext)
    private val ratioText: TextView = findView(R.id.ratio_detail_text)

    /**
     * Vote controls come in left/right pairs; the click handlers in `init` map every left control
     * to outcome index 0 and every right control to index 1.
     */
    private val leftDefaultVoteText: TextView = findView(R.id.outcome_left_spend)
    private val leftCustomVoteButton: ImageView = findView(R.id.outcome_left_edit)
    private val rightDefaultVoteText: TextView = findView(R.id.outcome_right_spend)
    private val rightCustomVoteButton: ImageView = findView(R.id.outcome_right_edit)
    private val leftSpectatorVoteText: TextView = findView(R.id.outcome_left_spectator_spend)
    private val rightSpectatorVoteText: TextView = findView(R.id.outcome_right_spectator_spend)
    private val spectatorVotedText: TextView = findView(R.id.spectator_voted_text)

    // Left outcome column views
    private val leftWinnerText: TextView = findView(R.id.winner_callout_text_left)
    private val leftOutcomeTitle: TextView = findView(R.id.left_outcome_title)
    private val leftOutcomePercentage: TextView = findView(R.id.left_outcome_percentage)
    private val leftOutcomeProgressBar: ProgressBar = findView(R.id.left_outcome_progress)
    private val leftChannelPointsPool: TextView = findView(R.id.channel_points_pool_left_amount)
    private val leftReturnRatio: TextView = findView(R.id.return_ratio_left_amount)
    private val leftTotalVoters: TextView = findView(R.id.total_voters_left_amount)
    private val leftHighestVote: TextView = findView(R.id.highest_vote_left_amount)
    private val leftHighestVoter: TextView = findView(R.id.highest_voter_left_amount)
    private val pointsSpentLeftText: TextView = findView(R.id.points_spent_text_left)

    // Right outcome column views
    private val rightWinnerText: TextView = findView(R.id.winner_callout_text_right)
    private val rightOutcomeTitle: TextView = findView(R.id.right_outcome_title)
    private val rightOutcomePercentage: TextView = findView(R.id.right_outcome_percentage)
    private val rightOutcomeProgressBar: ProgressBar = findView(R.id.right_outcome_progress)
    private val rightChannelPointsPool: TextView = findView(R.id.channel_points_pool_right_amount)
    private val rightReturnRatio: TextView = findView(R.id.return_ratio_right_amount)
    private val rightTotalVoters: TextView = findView(R.id.total_voters_right_amount)
    private val rightHighestVote: TextView = findView(R.id.highest_vote_right_amount)
    private val rightHighestVoter: TextView = findView(R.id.highest_voter_right_amount)
    private val pointsSpentRightText: TextView = findView(R.id.points_spent_text_right)

    /**
     * Starts true, so the first tap on the details container applies the expanded layout. It is a
     * field rather than a local, so the chosen layout survives later renders, which replace the
     * click listener.
     */
    private var areDetailsCollapsed = true

    /**
     * Exposed as the `Lazy` itself, so the `CountdownTextViewDelegate` is only constructed when
     * `value` is first read, and callers can test `isInitialized()` before touching it.
     */
    val countdownTextViewDelegate: Lazy<CountdownTextViewDelegate> = lazy {
        CountdownTextViewDelegate(
            context, countdownText, CountdownTextViewDelegate.CountdownTextViewModel(
                CoreR.string.prediction_submission_closing_time
            )
        )
    }

    init {
        // Default predictions send only the type and the outcome index.
        leftDefaultVoteText.setOnClickListener {
            pushEvent(PredictionViewDelegateEvent.PredictOnOutcome(PredictionType.DEFAULT_PREDICTION, 0))
        }
        rightDefaultVoteText.setOnClickListener {
            pushEvent(PredictionViewDelegateEvent.PredictOnOutcome(PredictionType.DEFAULT_PREDICTION, 1))
        }
        // Spectator predictions send the outcome index plus an extra 0 argument.
        leftSpectatorVoteText.setOnClickListener {
            pushEvent(PredictionViewDelegateEvent.PredictOnOutcome(PredictionType.SPECTATOR, 0, 0))
        }
        rightSpectatorVoteText.setOnClickListener {
            pushEvent(PredictionViewDelegateEvent.PredictOnOutcome(PredictionType.SPECTATOR, 1, 0))
        }

        // Render the outcome stat values in a monospaced font.
        listOf<TextView>(
            leftChannelPointsPool, leftReturnRatio, leftTotalVoters, leftHighestVote,
            rightChannelPointsPool, rightReturnRatio, rightTotalVoters, rightHighestVote
        ).forEach { formatForMonospace(it) }
    }

    /**
     * States other than `Loading` and `DetailsLoaded` fall into the empty `else` branch and leave
     * every view as it was.
     */
    override fun render(state: PredictionViewDelegateState) {
        when (state) {
            is PredictionViewDelegateState.Loading -> {
                detailsContainer.isVisible = false
                // Only the subtitle is replaced while loading. Other views keep whatever the last
                // `DetailsLoaded` render put in them.
                eventSubtitleText.text = context.getString(CoreR.string.edit_clip_loading)
            }
            is PredictionViewDelegateState.DetailsLoaded -> {
                detailsContainer.isVisible = true
                eventTitleText.text = state.predictionDetails.title
                eventSubtitleText.invisibleForNullableString(state.predictionDetails.subtitle)

                // Runs first so the click listener is re-registered with this render's
                // `winningOutcomeIndex` before the helper calls below run.
                setDetailsInformation(state.iconName, state.icon, state.predictionDetails)

                predictionViewHelper.setBannedText(blockedUserMessage, state.userPredictionState, state.iconName, this)
                // The same helper call serves both columns; only the target view and the outcome
                // index (0 or 1) differ.
                predictionViewHelper.setUserSpentText(pointsSpentLeftText, state.icon, 0, state.userPredictionState)
                predictionViewHelper.setUserSpentText(pointsSpentRightText, state.icon, 1, state.userPredictionState)

                setPredictButtonStates(state.icon, state.userPredictionState, state.predictionDetails)

                detailText.setTextAndVisibilityIfValid(state.predictionDetails.detailText)
                detailSubtext.invisibleForNullableString(state.predictionDetails.detailSubtext)
                // The ratio text is shown for every user state except
                // `PredictionUserState.Locked`.
                ratioText.visibilityForBoolean(state.userPredictionState !is PredictionUserState.Locked)
            }
            else -> {}
        }
    }

    /**
     * Reads `outcomeDetailsList[0]` and `[1]` directly. A list with fewer than two entries throws
     * `IndexOutOfBoundsException`, and entries past index 1 are ignored.
     */
    private fun setPredictButtonStates(
        icon: Icon,
        userPredictionState: PredictionUserState,
        predictionDetails: PredictionDetailsUIModel
    ) {
        predictionViewHelper.setPredictionButtonState(
            0, leftDefaultVoteText, leftCustomVoteButton, leftSpectatorVoteText, icon,
            userPredictionState, predictionDetails.outcomeDetailsList[0], this
        )
        predictionViewHelper.setPredictionButtonState(
            1, rightDefaultVoteText, rightCustomVoteButton, rightSpectatorVoteText, icon,
            userPredictionState, predictionDetails.outcomeDetailsList[1], this
        )

        // The spectator "voted" text depends only on the icon and the user state, not on either
        // outcome.
        predictionViewHelper.setSpectatorVotedState(spectatorVotedText, icon, userPredictionState)
    }

    private fun setDetailsInformation(
        channelPointsName: String,
        icon: Icon,
        predictionDetails: PredictionDetailsUIModel
    ) {
        // Replaces any earlier listener, so the toggle always resets winner visibility using the
        // latest winning index rather than one captured by an older render.
        setAnimationListener(predictionDetails.winningOutcomeIndex)

        // Each column's winner text is chosen by comparing with its own index. Any winning index
        // other than 0 or 1 passes false to both.
        predictionViewHelper.setWinnerText(leftWinnerText, predictionDetails.winningOutcomeIndex == 0)
        predictionViewHelper.setWinnerText(rightWinnerText, predictionDetails.winningOutcomeIndex == 1)

        // The percentage label embeds the channel points name via a format string, while the pool
        // label shows the name alone.
        communityPointsPercentageText.text = context.getString(CoreR.string.prediction_channel_points_percent, channelPointsName)
        communityPointsPoolText.text = channelPointsName

        setLeftOutcomeDetails(icon, predictionDetails.outcomeDetailsList[0])
        setRightOutcomeDetails(icon, predictionDetails.outcomeDetailsList[1])
    }

    // Clicking the details container toggles between the collapsed and expanded layouts.
    private fun setAnimationListener(winningOutcomeIndex: Int) {
        detailsContainer.setOnClickListener {
            val layoutResId: Int
            val teamNameTextSize: Float
            val leftOutcomeGravity: Int
            val rightOutcomeGravity: Int

            // Worked example: on the first tap the flag is true, so the expanded layout is used
            // with 24sp percentages, the left title at START and the right at END. The flag then
            // becomes false, so the next tap restores the collapsed layout with 40sp percentages,
            // the left title at END and the right at START.
            if (areDetailsCollapsed) {
                layoutResId = R.layout.prediction_event_details_expanded
                teamNameTextSize = 24f
                leftOutcomeGravity = Gravity.START
                rightOutcomeGravity = Gravity.END
            } else {
                layoutResId = R.layout.prediction_event_details_collapsed
                teamNameTextSize = 40f
                leftOutcomeGravity = Gravity.END
                rightOutcomeGravity = Gravity.START
            }
            val constraintSet = ConstraintSet()

            // `clone` reads the constraints declared in the chosen layout resource. Only those
            // constraints are taken from it, not its views.
            constraintSet.clone(context, layoutResId)

            // The gravity, text size and constraint changes all come after this call, so they
            // happen inside the transition it begins on the container.
            transitionHelper.beginDelayedTransition(detailsContainer)
            leftOutcomeTitle.gravity = leftOutcomeGravity
            rightOutcomeTitle.gravity = rightOutcomeGravity
            leftOutcomePercentage.textSize = teamNameTextSize
            rightOutcomePercentage.textSize = teamNameTextSize

            // `applyTo` also applies the visibility stored in the cloned set to each child. That
            // is why the winner texts' visibility is set again right after it.
            constraintSet.applyTo(detailsContainer)

            // Reset the winning text visibility.
            leftWinnerText.visibilityForBooleanInvisible(winningOutcomeIndex == 0)
            rightWinnerText.visibilityForBooleanInvisible(winningOutcomeIndex == 1)

            // Flipped only after the new layout is applied, so the flag always names the layout
            // now on screen.
            areDetailsCollapsed = !areDetailsCollapsed
        }
    }

    /**
     * The outcome's `color` is a color resource id resolved through `ContextCompat`. It tints the
     * pool icon, the four stat icons, the title, the percentage and the progress bar, so the whole
     * column shares one color.
     */
    private fun setLeftOutcomeDetails(icon: Icon, outcomeDetails: OutcomeDetails) {
        communityPointsUtil.setPointsIcon(
            findView(R.id.channel_points_pool_left_image), icon, context, outcomeDetails.color
        )

        // These icons are looked up with `findView` on every render rather than held in fields.
        listOf<NetworkImageWidget>(
            findView(R.id.return_ratio_left_image), findView(R.id.total_voters_left_image),
            findView(R.id.highest_vote_left_image), findView(R.id.highest_voter_left_image)
        ).forEach {
            ImageViewCompat.setImageTintList(
                it, ColorStateList.valueOf(ContextCompat.getColor(context, outcomeDetails.color))
            )
        }

        leftOutcomeTitle.text = outcomeDetails.title
        leftOutcomeTitle.setTextColor(ContextCompat.getColor(context, outcomeDetails.color))
        leftOutcomePercentage.text = outcomeDetails.percentageString
        leftOutcomePercentage.setTextColor(ContextCompat.getColor(context, outcomeDetails.color))
        // `percentage` is an integer set as the bar's progress. How full the bar looks depends on
        // the bar's max from the layout.
        leftOutcomeProgressBar.progress = outcomeDetails.percentage
        leftOutcomeProgressBar.progressTintList = ContextCompat.getColorStateList(context, outcomeDetails.color)
        // The stat texts arrive as preformatted strings from `OutcomeDetails` and are shown as-is
        // in the monospaced stat fields.
        leftChannelPointsPool.text = outcomeDetails.channelPointsAmount
        leftReturnRatio.text = outcomeDetails.returnRatio
        leftTotalVoters.text = outcomeDetails.totalVoters
        leftHighestVote.text = outcomeDetails.highestVote
        leftHighestVoter.text = outcomeDetails.highestVoter
    }

    /**
     * Mirrors `setLeftOutcomeDetails` for outcome index 1, using the `_right` view ids. Changes to
     * one column's filling usually need the same change here.
     */
    private fun setRightOutcomeDetails(icon: Icon, outcomeDetails: OutcomeDetails) {
        communityPointsUtil.setPointsIcon(
            findView(R.id.channel_points_pool_right_image), icon, context, outcomeDetails.color
        )

        listOf<NetworkImageWidget>(
            findView(R.id.return_ratio_right_image), findView(R.id.total_voters_right_image),
            findView(R.id.highest_vote_right_image), findView(R.id.highest_voter_right_image)
        ).forEach {
            ImageViewCompat.setImageTintList(
                it, ColorStateList.valueOf(ContextCompat.getColor(context, outcomeDetails.color))
            )
        }

        rightOutcomeTitle.text = outcomeDetails.title
        rightOutcomeTitle.setTextColor(ContextCompat.getColor(context, outcomeDetails.color))
        rightOutcomePercentage.text = outcomeDetails.percentageString
        rightOutcomePercentage.setTextColor(ContextCompat.getColor(context, outcomeDetails.color))
        rightOutcomeProgressBar.progress = outcomeDetails.percentage
        rightOutcomeProgressBar.progressTintList = ContextCompat.getColorStateList(context, outcomeDetails.color)
        rightChannelPointsPool.text = outcomeDetails.channelPointsAmount
        rightReturnRatio.text = outcomeDetails.returnRatio
        rightTotalVoters.text = outcomeDetails.totalVoters
        rightHighestVote.text = outcomeDetails.highestVote
        rightHighestVoter.text = outcomeDetails.highestVoter
    }

    private fun formatForMonospace(view: TextView) {
        // Monospaced digits keep the stat columns at a stable width as values change.
        view.typeface = Typeface.MONOSPACE
        // Letter spacing is measured in ems, so -0.1 at a 16sp text size pulls each character
        // about 1.6sp closer and offsets the wide monospace glyphs.
        view.letterSpacing = -0.1f
    }

    companion object
}
