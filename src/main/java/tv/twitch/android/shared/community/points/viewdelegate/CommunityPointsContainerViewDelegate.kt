/*
 * Renders the header and the bottom balance strip of a community points sheet from a sealed state,
 * and turns taps on the dismiss, back and more buttons into events pushed to subscribers. render
 * first resets every view it touches to a default and then applies the changes for the current
 * state, so each render fully sets the look no matter which state came before. The balance,
 * prediction vote and win lines are built as annotated spannables with an inline points icon, and
 * GlideHelper loads their images into the target TextView. The content area is handed out through
 * getContentContainer so callers can place content inside it.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import java.text.NumberFormat
import java.util.Locale
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionOutcome
import tv.twitch.android.shared.community.points.pub.models.PredictionResultType.WIN
import tv.twitch.android.shared.community.points.pub.models.PredictionStatus.ACTIVE
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsContainerViewDelegate.ContainerEvent
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsContainerViewDelegate.ContainerEvent.BackPressed
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsContainerViewDelegate.ContainerEvent.Dismissed
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsContainerViewDelegate.ContainerEvent.PredictionsMenu
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsContainerViewDelegate.ContainerState
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsContainerViewDelegate.ContainerState.ErrorStateWithSettings
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsContainerViewDelegate.ContainerState.GoalContributionSuccess
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsContainerViewDelegate.ContainerState.GoalEnded
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsContainerViewDelegate.ContainerState.GoalWithSettings
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsContainerViewDelegate.ContainerState.Onboarding
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsContainerViewDelegate.ContainerState.PredictionsWithSettings
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsContainerViewDelegate.ContainerState.StateWithSettings
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/**
 * The primary constructor takes a root view that is already inflated, while the secondary
 * constructor below inflates the community_points_container layout itself.
 */
class CommunityPointsContainerViewDelegate(
    context: Context,
    root: View,
    private val communityPointsUtil: CommunityPointsUtil
) : RxViewDelegate<ContainerState, ContainerEvent>(context, root) {

    /**
     * Every state carries a title that render writes into the header. All states but Onboarding
     * also carry ChannelSettings, which feed the balance line. Onboarding alone hides the bottom
     * container and the dismiss button.
     */
    sealed class ContainerState(open val title: StringResource) : ViewDelegateState, PresenterState {
        data class StateWithSettings(
            override val title: StringResource,
            val settings: ChannelSettings
        ) : ContainerState(title)

        data class ErrorStateWithSettings(
            override val title: StringResource,
            val settings: ChannelSettings
        ) : ContainerState(title)

        /**
         * A null userPrediction means that once the event is not ACTIVE, neither the vote line nor
         * the win line is shown.
         */
        data class PredictionsWithSettings(
            override val title: StringResource,
            val settings: ChannelSettings,
            val predictionEvent: PredictionEvent,
            val userPrediction: Prediction?,
            val channelInfo: ChannelInfo
        ) : ContainerState(title)

        data class Onboarding(override val title: StringResource) : ContainerState(title)

        data class GoalWithSettings(
            override val title: StringResource,
            val settings: ChannelSettings
        ) : ContainerState(title)

        data class GoalEnded(
            override val title: StringResource,
            val settings: ChannelSettings
        ) : ContainerState(title)

        data class GoalContributionSuccess(
            override val title: StringResource,
            val settings: ChannelSettings
        ) : ContainerState(title)
    }

    /**
     * Dismissed comes from the dismiss button, or from the back button in the error state.
     * BackPressed comes from the back button in every other state. PredictionsMenu comes only from
     * the more button.
     */
    sealed class ContainerEvent : ViewDelegateEvent {
        object Dismissed : ContainerEvent()
        object BackPressed : ContainerEvent()
        /**
         * predictionId holds the id of the prediction event, not of the user's own prediction.
         */
        data class PredictionsMenu(val predictionId: String, val channelInfo: ChannelInfo) :
            ContainerEvent()
    }

    /**
     * Inflating with a null parent and attachToRoot false leaves the view unattached, so whoever
     * receives it must add it to a parent.
     */
    constructor(context: Context, communityPointsUtil: CommunityPointsUtil) : this(
        context,
        LayoutInflater.from(context)
            .inflate(R.layout.community_points_container, null, false),
        communityPointsUtil
    )

    private val contentContainer: ViewDelegateContainer =
        findView<ViewGroup>(R.id.community_points_content_container).toContainer()
    private val annotationSpanHelper = AnnotationSpanHelper(context)

    private val backButton: ImageView = findView(R.id.back_button)
    /**
     * Captured once at construction so every render can put this icon back after Onboarding has
     * replaced it.
     */
    private val defaultBackIcon = backButton.drawable
    private val dismissButton: ImageView = findView(R.id.dismiss_button)
    private val moreButton: ImageView = findView(R.id.more_button)
    private val title: TextView = findView(R.id.header_title)
    private val predictionOutcomeText: TextView = findView(R.id.prediction_outcome_text)
    private val predictionWinText: TextView = findView(R.id.prediction_win_text)
    private val balanceText: TextView = findView(R.id.balance_description_text)
    private val bottomContainer: ViewGroup = findView(R.id.bottom_sheet_container)


    /**
     * Built once with the default locale at construction, so digit grouping follows that locale,
     * for example 12345 becomes "12,345" under a US locale.
     */
    private val formatter = NumberFormat.getInstance(Locale.getDefault())

    init {
        // Set once because the dismiss action never changes between states, unlike the back and
        // more listeners that render rewires each time.
        dismissButton.setOnClickListener { pushEvent(Dismissed) }
    }

    fun getContentContainer(): ViewDelegateContainer {
        return contentContainer
    }

    /**
     * The reset block before the when undoes what an earlier state may have left behind. For
     * example, a finished prediction leaves the outcome text and more button visible, and the
     * error state leaves the back button pushing Dismissed.
     */
    override fun render(state: ContainerState) {
        title.text = state.title.getString(context)
        // Both views are hidden only for Onboarding and shown for every other state.
        bottomContainer.visibilityForBoolean(state !is Onboarding)
        dismissButton.visibilityForBoolean(state !is Onboarding)
        balanceText.visibility = VISIBLE
        predictionOutcomeText.visibility = GONE
        predictionWinText.visibility = GONE
        moreButton.visibility = GONE
        // Clearing the listener stops a hidden more button from still sending a PredictionsMenu
        // event with stale prediction data.
        moreButton.setOnClickListener(null)
        backButton.setImageDrawable(defaultBackIcon)
        backButton.setOnClickListener { pushEvent(BackPressed) }

        when (state) {
            is StateWithSettings -> {
                balanceText.createBalanceDescription(
                    state.settings,
                    getFormattedPointAmount(state.settings)
                )
            }
            is ErrorStateWithSettings -> {
                balanceText.createBalanceDescription(
                    state.settings,
                    getFormattedPointAmount(state.settings))
                // In the error state the back button acts like dismiss and replaces the
                // BackPressed listener set during the reset.
                backButton.setOnClickListener { pushEvent(Dismissed) }
            }
            is Onboarding -> {
                // This icon is set only here; the reset above restores the default icon.
                backButton.setImageResource(ResourcesR.drawable.ic_arrow_down)
            }
            is PredictionsWithSettings -> {
                moreButton.visibility = VISIBLE
                // The listener captures this state, so the event carries the prediction event id
                // and channel shown in this render.
                moreButton.setOnClickListener { pushEvent(PredictionsMenu(state.predictionEvent.id, state.channelInfo)) }
                if (state.predictionEvent.status == ACTIVE) {
                    // The balance is formatted straight from settings.balance, bypassing
                    // getFormattedPointAmount, so an active prediction shows the numeric balance
                    // even when rewards can be redeemed for free.
                    val points = formatter.format(state.settings.balance)
                    balanceText.createBalanceDescription(state.settings, points)
                } else {
                    // After the event leaves ACTIVE, the balance line gives way to the user's
                    // vote, but only if the user predicted and the prediction's outcomeId matches
                    // one of the event's outcomes. With no match, all three texts stay hidden.
                    balanceText.visibility = GONE
                    with(state) {
                        userPrediction?.let { prediction ->
                            val outcome = predictionEvent.outcomes.firstOrNull { outcome ->
                                outcome.id == prediction.outcomeId
                            }
                            outcome?.let { predictionOutcome ->
                                predictionOutcomeText.visibility = VISIBLE
                                predictionOutcomeText.setPredictionText(
                                    state.settings.imageUrl,
                                    predictionOutcome,
                                    prediction
                                )
                                // The win line appears only when a result exists and its type is
                                // WIN. Any other result shows just the vote line.
                                prediction.result?.let { result ->
                                    if (result.predictionResultType == WIN) {
                                        predictionWinText.visibility = VISIBLE
                                        predictionWinText.setWinText(
                                            state.settings.imageUrl,
                                            result.pointsWon
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            is GoalWithSettings -> {
                balanceText.createBalanceDescription(
                    state.settings,
                    getFormattedPointAmount(state.settings)
                )
            }
            is GoalEnded -> {
                balanceText.createBalanceDescription(
                    state.settings,
                    getFormattedPointAmount(state.settings)
                )
            }
            is GoalContributionSuccess -> {
                balanceText.createBalanceDescription(
                    state.settings,
                    getFormattedPointAmount(state.settings)
                )
            }
        }
    }

    /**
     * When rewards can be redeemed for free, the infinity sign replaces the number. Otherwise the
     * balance is grouped by the locale formatter, for example 1500 becomes "1,500".
     */
    private fun getFormattedPointAmount(settings: ChannelSettings): String {
        return if (settings.canRedeemRewardsForFree) {
            context.getString(StringsR.string.infinity_sign)
        } else {
            formatter.format(settings.balance)
        }
    }

    /**
     * Fills community_points_title with the points name and then the points string as format
     * arguments, and puts the points icon at the "points-image" annotation.
     */
    private fun TextView.createBalanceDescription(settings: ChannelSettings, points: String) {
        val spannedString = annotationSpanHelper.createAnnotatedSpannable(
            StringsR.string.community_points_title,
            mapOf(
                "points-image" to getCommunityPointsIcon(settings.imageUrl),
            ),
            settings.pointsName,
            points
        )

        // The images are requested after the spannable is built and before it is assigned, with
        // this TextView passed as the view to load into.
        GlideHelper.loadImagesFromSpanned(
            context,
            spannedString,
            this
        )
        text = spannedString
    }

    private fun TextView.setPredictionText(
        imageUrl: String?,
        outcome: PredictionOutcome,
        prediction: Prediction
    ) {
        // The "outcome-color" annotation takes the outcome's color resource as a foreground color.
        // The amount shown is prediction.points, the user's own stake, grouped by the shared
        // formatter.
        val spannedString = annotationSpanHelper.createAnnotatedSpannable(
            StringsR.string.prediction_user_vote,
            mapOf(
                "points-image" to getCommunityPointsIcon(imageUrl),
                "outcome-color" to AnnotationSpanArgType.ForegroundColor(getColor(context, outcome.color.colorResId))
            ),
            outcome.title,
            formatter.format(prediction.points)
        )

        GlideHelper.loadImagesFromSpanned(
            context,
            spannedString,
            this
        )
        text = spannedString
    }

    private fun TextView.setWinText(
        imageUrl: String?,
        pointsWon: Int
    ) {
        // Takes a single format argument, the amount won, formatted the same way as the balance,
        // for example 2400 becomes "2,400".
        val spannedString = annotationSpanHelper.createAnnotatedSpannable(
            StringsR.string.prediction_win_exclamation,
            mapOf(
                "points-image" to getCommunityPointsIcon(imageUrl)
            ),
            formatter.format(pointsWon)
        )

        GlideHelper.loadImagesFromSpanned(
            context,
            spannedString,
            this
        )
        text = spannedString
    }

    /**
     * Shared by the balance, vote and win lines. It passes the possibly null image URL, the
     * message_input_button_off color and the SmallEmote media span type to communityPointsUtil.
     */
    private fun getCommunityPointsIcon(imageUrl: String?) =
        communityPointsUtil.getCommunityPointsIconSpanArg(
            imageUrl,
            getColor(context, ResourcesR.color.message_input_button_off),
            mediaSpanType = MediaSpan.Type.SmallEmote,
        )
}
