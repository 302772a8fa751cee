/*
 * Binds a prediction's user state to one outcome row: the vote buttons, the spectator "predicted"
 * text, the blocked-user message, the spent-points label and the winner label. Each public method
 * takes the row's views and a PredictionUserState, then switches on its subtype to set visibility,
 * text, background tint and enabled flags. Styled text comes from AnnotationSpanHelper, which
 * fills string resources whose annotations are keyed by the companion constants. GlideHelper then
 * loads any remote images in those spans into the target view. User actions (the custom-amount
 * dialog result and the learn-more link) go back to the caller only through the event dispatcher
 * passed in.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import javax.inject.Inject
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.app.core.visibilityForBooleanInvisible
import tv.twitch.android.core.mvp.viewdelegate.IEventDispatcher
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.community.points.models.OutcomeDetails
import tv.twitch.android.shared.community.points.models.PredictionBlockedMessageType
import tv.twitch.android.shared.community.points.models.PredictionButtonType
import tv.twitch.android.shared.community.points.models.PredictionType
import tv.twitch.android.shared.community.points.models.PredictionUserState
import tv.twitch.android.shared.community.points.ui.PredictionsAlertDialogFactory
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.messageinput.pub.tray.Icon
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.NumberFormatUtil

/**
 * Holds no per-row state besides the injected collaborators, so callers can reuse one instance for
 * every outcome row.
 */
class PredictionViewHelper @Inject constructor(
    private val context: Context,
    private val communityPointsUtil: CommunityPointsUtil,
    private val alertDialogFactory: PredictionsAlertDialogFactory
) {

    /**
     * Built once from the injected context and shared by every spannable builder below.
     */
    private val annotationSpanHelper = AnnotationSpanHelper(context)

    /**
     * position indexes ActiveAllowedPredictor.buttonStateList, so it must be a valid index into
     * that list for this state; visibility is set before the state-specific styling.
     */
    fun setPredictionButtonState(
        position: Int,
        defaultVoteText: TextView,
        customVoteButton: ImageView,
        spectatorVoteText: TextView,
        icon: Icon,
        userPredictionState: PredictionUserState,
        outcomeDetails: OutcomeDetails,
        eventDispatcher: IEventDispatcher<PredictionViewDelegateEvent>
    ) {
        // Visibility depends only on buttonVisibilityType, not on the state subtype: PREDICTION
        // shows both predictor buttons, SPECTATOR shows only the spectator text, and any other
        // type hides all three.
        defaultVoteText.visibilityForBoolean(userPredictionState.buttonVisibilityType == PredictionButtonType.PREDICTION)
        customVoteButton.visibilityForBoolean(userPredictionState.buttonVisibilityType == PredictionButtonType.PREDICTION)
        spectatorVoteText.visibilityForBoolean(userPredictionState.buttonVisibilityType == PredictionButtonType.SPECTATOR)

        when (userPredictionState) {
            is PredictionUserState.ActiveAllowedPredictor -> {
                // For an allowed predictor each button gets its own enabled flag for this row and,
                // when enabled, the outcome's colour as its tint.
                setDefaultPredictionButtonState(
                    defaultVoteText,
                    userPredictionState.buttonStateList[position].isDefaultPredictionButtonEnabled,
                    icon,
                    outcomeDetails.color
                )
                setCustomAmountState(
                    customVoteButton,
                    userPredictionState.buttonStateList[position].isCustomAmountEnabled,
                    outcomeDetails.color,
                    outcomeDetails.title,
                    userPredictionState.communityPointsPredictionLimit,
                    position,
                    eventDispatcher
                )
            }
            is PredictionUserState.ActiveBlockedPredictor -> {
                // A blocked predictor sees both buttons disabled and grey; the custom button keeps
                // its defaults, so its dispatcher is null and a dialog result would push no event.
                setDefaultPredictionButtonState(defaultVoteText, false, icon)
                setCustomAmountState(customVoteButton, false)
            }
            is PredictionUserState.ActiveNotPredictedSpectator -> {
                // A spectator who has not predicted gets the spectator text styled as an enabled
                // button in the outcome colour with a cost of 0 instead of the default 10.
                setDefaultPredictionButtonState(
                    spectatorVoteText,
                    true,
                    icon,
                    outcomeDetails.color,
                    0
                )
            }
            is PredictionUserState.ActivePredictedSpectator,
            is PredictionUserState.Locked,
            is PredictionUserState.Resolved -> {
                // Nothing to set for these states
            }
        }
    }

    /**
     * Shows the spectator's chosen outcome only for ActivePredictedSpectator and hides the view in
     * every other state.
     */
    fun setSpectatorVotedState(
        spectatorVotedText: TextView,
        icon: Icon,
        userPredictionState: PredictionUserState
    ) {
        val isSpectator = userPredictionState is PredictionUserState.ActivePredictedSpectator
        spectatorVotedText.visibilityForBoolean(isSpectator)

        if (isSpectator) {
            // Only a UserGeneratedIcon carries a URL; any other icon passes null to the icon span
            // builder.
            val imageUrl = (icon as? Icon.UserGeneratedIcon)?.url
            val pointsIcon = communityPointsUtil.getCommunityPointsIconSpanArg(
                imageUrl,
                ContextCompat.getColor(context, R.color.text_base),
                mediaSpanType = MediaSpan.Type.Reward
            )

            // This cast cannot fail because isSpectator already checked the same type.
            val predictionState = userPredictionState as PredictionUserState.ActivePredictedSpectator
            // The outcome title is the format argument, and the outcome-title annotation colours
            // it with the outcome's colour resource.
            val message: Spannable = annotationSpanHelper.createAnnotatedSpannable(
                StringsR.string.prediction_spectator_predicted,
                mapOf(
                    SPECTATOR_OUTCOME_TITLE to AnnotationSpanArgType.ForegroundColor(
                        ContextCompat.getColor(
                            context,
                            predictionState.outcomeColor
                        )
                    ),
                    POINTS_IMAGE to pointsIcon
                ),
                predictionState.outcomeTitle
            )

            // Image loading is started on the spannable's image spans for this view before the
            // text is assigned.
            GlideHelper.loadImagesFromSpanned(context, message, spectatorVotedText)
            spectatorVotedText.text = message
        }
    }

    /**
     * Blocked predictors get their message without format arguments, while both spectator states
     * pass channelPointsName into the string; the view is hidden for all other states.
     */
    fun setBannedText(
        blockedUserMessage: TextView,
        userPredictionState: PredictionUserState,
        channelPointsName: String,
        eventDispatcher: IEventDispatcher<PredictionViewDelegateEvent>
    ) {
        when (userPredictionState) {
            is PredictionUserState.ActiveBlockedPredictor -> {
                blockedUserMessage.visibilityForBoolean(true)
                blockedUserMessage.text =
                    getBlockedUserSpannable(userPredictionState.blockedMessageType, eventDispatcher)
                // LinkMovementMethod is what lets the bold clickable learn-more span react to
                // taps; without it the span renders but does nothing.
                blockedUserMessage.movementMethod = LinkMovementMethod()
            }
            is PredictionUserState.ActiveNotPredictedSpectator,
            is PredictionUserState.ActivePredictedSpectator -> {
                blockedUserMessage.visibilityForBoolean(true)
                // When the message type is NO_MESSAGE the spannable is null, so the view stays
                // visible but shows empty text.
                blockedUserMessage.text = getBlockedUserSpannable(
                    userPredictionState.blockedMessageType,
                    eventDispatcher,
                    channelPointsName
                )
                blockedUserMessage.movementMethod = LinkMovementMethod()
            }
            is PredictionUserState.ActiveAllowedPredictor,
            is PredictionUserState.Locked,
            is PredictionUserState.Resolved -> {
                blockedUserMessage.visibilityForBoolean(false)
            }
        }
    }

    /**
     * Shows the amount only on the row the allowed predictor spent on: with predictionIndex 1, row
     * 0 is hidden and row 1 shows the formatted amount.
     */
    fun setUserSpentText(
        pointsSpentTextView: TextView,
        icon: Icon,
        position: Int,
        predictionUserState: PredictionUserState
    ) {
        when (predictionUserState) {
            is PredictionUserState.ActiveAllowedPredictor -> {
                val userSpentState = predictionUserState.userSpentState
                val imageUrl = (icon as? Icon.UserGeneratedIcon)?.url
                // Non-matching rows of an allowed predictor go through
                // visibilityForBooleanInvisible, whereas every other state sets GONE directly.
                pointsSpentTextView.visibilityForBooleanInvisible(userSpentState?.predictionIndex == position)
                // A null userSpentState makes the comparison above false, so the view is hidden
                // and no text is built.
                if (userSpentState != null && userSpentState.predictionIndex == position) {
                    setSpentPointsText(pointsSpentTextView, imageUrl, userSpentState.amount)
                }
            }
            is PredictionUserState.ActiveBlockedPredictor,
            is PredictionUserState.ActiveNotPredictedSpectator,
            is PredictionUserState.ActivePredictedSpectator,
            PredictionUserState.Locked,
            PredictionUserState.Resolved -> {
                pointsSpentTextView.visibility = View.GONE
            }
        }
    }

    /**
     * The winner text is built and assigned even when isWinner is false; only the visibility
     * depends on the flag.
     */
    fun setWinnerText(winnerText: TextView, isWinner: Boolean) {
        val message: Spannable = annotationSpanHelper.createAnnotatedSpannable(
            StringsR.string.prediction_winner,
            mapOf(
                SUCCESS_ICON to AnnotationSpanArgType.LocalImage(
                    R.drawable.ic_success_small,
                    MediaSpan.Type.SmallEmote
                )
            )
        )

        winnerText.text = message
        winnerText.visibility = if (isWinner) View.VISIBLE else View.GONE
    }


    /**
     * Maps the block reason to a string resource and adds a bold learn-more link that pushes
     * LearnMoreClicked; NO_MESSAGE maps to no resource and returns null.
     */
    private fun getBlockedUserSpannable(
        predictionBlockedMessageType: PredictionBlockedMessageType,
        dispatcher: IEventDispatcher<PredictionViewDelegateEvent>,
        vararg formatArgs: String
    ): Spannable? {
        val messageResId = when (predictionBlockedMessageType) {
            PredictionBlockedMessageType.STREAMER_BLOCKED -> {
                StringsR.string.prediction_blocked_by_streamer
            }
            PredictionBlockedMessageType.SPECTATOR_REGION_BLOCKED -> {
                StringsR.string.prediction_region_blocked_spectator
            }
            PredictionBlockedMessageType.SPECTATOR_CATEGORY_BLOCKED -> {
                StringsR.string.prediction_category_blocked_spectator
            }
            PredictionBlockedMessageType.GENERIC -> {
                StringsR.string.prediction_blocked_generic
            }
            PredictionBlockedMessageType.NO_MESSAGE -> {
                null
            }
        }
        return messageResId?.let {
            annotationSpanHelper.createAnnotatedSpannable(
                it,
                mapOf(
                    LEARN_MORE_LINK to AnnotationSpanArgType.BoldClickable {
                        dispatcher.pushEvent(
                            PredictionViewDelegateEvent.LearnMoreClicked
                        )
                    }
                ),
                *formatArgs
            )
        }
    }

    /**
     * The amount is formatted with NumberFormatUtil, and the icon is tinted with the base text
     * colour taken from the view's own context.
     */
    private fun setSpentPointsText(
        pointsSpentTextView: TextView,
        iconImageUrl: String?,
        amount: Int
    ) {
        val pointsIcon = communityPointsUtil.getCommunityPointsIconSpanArg(
            iconImageUrl,
            ContextCompat.getColor(pointsSpentTextView.context, R.color.text_base),
            mediaSpanType = MediaSpan.Type.SmallEmote
        )
        val message: Spannable = annotationSpanHelper.createAnnotatedSpannable(
            StringsR.string.prediction_amount_spent,
            mapOf(POINTS_IMAGE to pointsIcon),
            NumberFormatUtil.format(amount)
        )

        GlideHelper.loadImagesFromSpanned(
            pointsSpentTextView.context,
            message,
            pointsSpentTextView
        )
        pointsSpentTextView.text = message
    }

    /**
     * A disabled button always uses the disabled background, whatever colour is passed; with the
     * default costAmount the label shows 10 points.
     */
    private fun setDefaultPredictionButtonState(
        view: TextView,
        isEnabled: Boolean,
        iconImageUrl: Icon,
        @ColorRes backgroundColor: Int = R.color.button_background_disabled,
        costAmount: Int = 10
    ) {
        // With isEnabled false and an outcome colour passed in, the tint still resolves to
        // button_background_disabled.
        val background = if (isEnabled) backgroundColor else R.color.button_background_disabled
        val imageUrl = (iconImageUrl as? Icon.UserGeneratedIcon)?.url
        val imageSpannable = getSpendButtonSpannable(imageUrl, isEnabled, costAmount)

        GlideHelper.loadImagesFromSpanned(view.context, imageSpannable, view)
        view.text = imageSpannable
        view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, background))
        // The enabled flag is set last, after the text and tint, so the label colour chosen in
        // getSpendButtonSpannable matches the button's state.
        view.isEnabled = isEnabled
    }

    private fun getSpendButtonSpannable(
        imageUrl: String?,
        isEnabled: Boolean,
        costAmount: Int
    ): Spannable {
        // White label and icon when enabled, the disabled label colour otherwise; the same colour
        // tints the points icon so the two match.
        val textColor = if (isEnabled) {
            tv.twitch.android.core.ui.kit.resources.R.color.white
        } else {
            R.color.button_label_disabled
        }

        val pointsIcon = communityPointsUtil.getCommunityPointsIconSpanArg(
            imageUrl,
            ContextCompat.getColor(context, textColor),
            mediaSpanType = MediaSpan.Type.Reward
        )

        // costAmount is converted with toString, so unlike the spent amount it has no locale
        // number formatting.
        return annotationSpanHelper.createAnnotatedSpannable(
            StringsR.string.prediction_points_spent,
            mapOf(POINTS_IMAGE to pointsIcon),
            costAmount.toString()
        )
    }

    /**
     * The click listener is replaced on every call. The dialog receives the raw backgroundColor
     * argument rather than the resolved tint, along with the title and the prediction limit.
     */
    private fun setCustomAmountState(
        customVoteButton: ImageView,
        isEnabled: Boolean,
        @ColorRes backgroundColor: Int = R.color.button_background_disabled,
        outcomeTitle: String = "",
        predictionLimit: Int = 0,
        position: Int = 0,
        eventDispatcher: IEventDispatcher<PredictionViewDelegateEvent>? = null
    ) {
        val background = if (isEnabled) backgroundColor else R.color.button_background_disabled
        customVoteButton.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(customVoteButton.context, background))
        customVoteButton.isEnabled = isEnabled
        customVoteButton.setOnClickListener {
            // When the dialog reports an amount, it is pushed as a CUSTOM prediction on this row's
            // position; with a null dispatcher nothing is sent.
            alertDialogFactory.createCustomPredictionAmountDialog(
                backgroundColor,
                outcomeTitle,
                predictionLimit,
                { predicted ->
                    eventDispatcher?.pushEvent(
                        PredictionViewDelegateEvent.PredictOnOutcome(
                            PredictionType.CUSTOM,
                            position,
                            predicted
                        )
                    )
                }
            ).show()
        }
    }

    /**
     * Annotation keys that must match the annotation names inside the referenced string resources,
     * or the icons, colours and links are not applied.
     */
    companion object {
        private const val POINTS_IMAGE = "points-image"
        private const val LEARN_MORE_LINK = "learn-more-link"
        private const val SUCCESS_ICON = "success-icon"
        private const val SPECTATOR_OUTCOME_TITLE = "outcome-title"
    }
}
