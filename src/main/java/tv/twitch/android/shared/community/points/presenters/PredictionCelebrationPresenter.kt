/*
 * Shows a celebration view for a resolved channel prediction. While the presenter is active, it
 * listens for celebration reward states and switches to a combined stream of that event and the
 * viewer's own prediction. Each update becomes Resolved only when the event status is RESOLVED,
 * and Unresolved otherwise. The init subscription turns each view and state pair into a view
 * render state. A SeeDetails event reads the state once, hides this view and pushes a details
 * reward state.
 */
package tv.twitch.android.shared.community.points.presenters

import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ActiveRewardStateObserver
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.data.CommunityPointsDataProvider
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionResultType
import tv.twitch.android.shared.community.points.pub.models.PredictionStatus
import tv.twitch.android.shared.community.points.util.PredictionUtil
import tv.twitch.android.shared.community.points.viewdelegate.PredictionCelebrationViewDelegate
import tv.twitch.android.shared.community.points.viewdelegatefactory.PredictionCelebrationViewDelegateFactory

class PredictionCelebrationPresenter @Inject constructor(
    private val viewFactory: PredictionCelebrationViewDelegateFactory,
    private val communityPointsDataProvider: CommunityPointsDataProvider,
    private val activeRewardStateObserver: ActiveRewardStateObserver,
    private val predictionUtil: PredictionUtil
) : RxPresenter<PredictionCelebrationPresenter.State, PredictionCelebrationViewDelegate>() {

    /**
     * Resolved keeps the raw event, the viewer's own prediction and the channel settings, so
     * mapping to view fields waits until render time; the prediction is null when the combined
     * stream carried none.
     */
    sealed class State : PresenterState {
        object Unresolved : State()
        data class Resolved(val event: PredictionEvent, val prediction: Prediction?, val channelSettings: ChannelSettings) :
            State()
    }

    init {
        registerWithContainer(viewFactory)

        // Renders again for each view and state pair the observer emits, so a newly attached view
        // also gets the current state.
        directSubscribe(
            viewAndStateObserver(),
        ) { (viewDelegate, state) ->
            viewDelegate.render(
                when (state) {
                    State.Unresolved -> PredictionCelebrationViewDelegate.State.Unresolved
                    is State.Resolved -> {
                        // A Resolved state without a winningOutcome still renders as Unresolved,
                        // so the view never shows a celebration without a winner.
                        state.event.winningOutcome?.let { winningOutcome ->
                            PredictionCelebrationViewDelegate.State.Resolved(
                                title = state.event.title,
                                streamerImage = state.channelSettings.imageUrl,
                                badgeUrl = predictionUtil.getPredictionBadgeUrl(winningOutcome.badge, Integer.parseInt(state.event.channelId)),
                                winningOutcome = winningOutcome.title,
                                backgroundColor = winningOutcome.color,
                                topPredictors = winningOutcome.topPredictors,
                                totalPoints = predictionUtil.getPredictionEventTotalPoints(state.event),
                                totalParticipants = winningOutcome.totalUsers,
                                userPredictionResultText = createUserPredictionResultText(state.prediction)
                            )
                        } ?: PredictionCelebrationViewDelegate.State.Unresolved
                    }
                }
            )
        }
    }

    /**
     * show and hide only drive the view factory registered in init; state updates keep flowing
     * while the presenter is active.
     */
    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    override fun onActive() {
        super.onActive()

        val predictionEventFlowable = activeRewardStateObserver.stateObserver()
            .ofType(ActiveRewardState.PredictionEventView.PredictionCelebration::class.java)
            .switchMap { rewardState ->
                communityPointsDataProvider
                    .observeCombinedEventAndPredictionById(rewardState.predictionEvent.id)
                    .map { (predictionEvent, prediction) ->
                        Triple(predictionEvent, prediction, rewardState.settings)
                    }
            }

        // DisposeOn.INACTIVE ends this subscription when the presenter goes inactive; the next
        // onActive builds a new one.
        asyncSubscribe(predictionEventFlowable, DisposeOn.INACTIVE) { (predictionEvent, prediction, channelSettings) ->
            handlePredictionEventUpdate(predictionEvent, prediction.get(), channelSettings)
        }
    }

    private fun handlePredictionEventUpdate(predictionEvent: PredictionEvent, prediction: Prediction?, channelSettings: ChannelSettings) {
        pushState(
            when (predictionEvent.status) {
                // Every status other than RESOLVED resets the view to Unresolved.
                PredictionStatus.RESOLVED -> State.Resolved(predictionEvent, prediction, channelSettings)
                else -> State.Unresolved
            }
        )
    }

    override fun attach(viewDelegate: PredictionCelebrationViewDelegate) {
        super.attach(viewDelegate)

        // This is bound to the attached view and disposed on VIEW_DETACHED, so attaching again
        // does not stack duplicate handlers.
        directSubscribe(
            viewDelegate.eventObserver().ofType(PredictionCelebrationViewDelegate.Event.SeeDetails::class.java),
            DisposeOn.VIEW_DETACHED
        ) {
            navigateToDetails()
        }
    }

    private fun navigateToDetails() {
        // firstOrError takes a single state, so each SeeDetails event leads to at most one
        // navigation.
        asyncSubscribe(stateObserver().firstOrError()) { state ->
            when (state) {
                is State.Resolved -> {
                    // The celebration is hidden before the details state is pushed, so both views
                    // are not shown together.
                    hide()
                    activeRewardStateObserver.pushState(
                        ActiveRewardState.PredictionEventView.PredictionDetails(
                            state.channelSettings,
                            state.event
                        )
                    )
                }
                // A details request with no resolved prediction is not expected, so it is reported
                // through CrashReporterUtil instead of navigating.
                State.Unresolved -> CrashReporterUtil.throwDebugAndLogProd(R.string.unexpected_action_on_prediction_celebration)
            }
        }
    }

    /**
     * A WIN result with 0 staked points gives WonWithoutPoints; a WIN with 500 staked and
     * pointsWon 1200 gives WonWithPoints(1200). A null prediction or any non-WIN result gives
     * Lost, so a viewer who never predicted also sees Lost.
     */
    private fun createUserPredictionResultText(prediction: Prediction?): PredictionCelebrationViewDelegate.State.UserPredictionResultText {
        val result = prediction?.result
        return if (prediction != null && result?.predictionResultType == PredictionResultType.WIN) {
            if (prediction.points == 0) {
                PredictionCelebrationViewDelegate.State.UserPredictionResultText.WonWithoutPoints
            } else {
                PredictionCelebrationViewDelegate.State.UserPredictionResultText.WonWithPoints(result.pointsWon)
            }
        } else {
            PredictionCelebrationViewDelegate.State.UserPredictionResultText.Lost
        }
    }
}
