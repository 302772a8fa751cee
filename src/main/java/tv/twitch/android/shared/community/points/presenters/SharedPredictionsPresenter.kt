/*
 * Holds prediction logic that the prediction presenters call into; it renders nothing itself.
 * subscribeToPredictionUpdateEvents turns the active reward state into a stream of updates.
 * Callers fold these with transformDetailsUpdateToState and pass the result to handleStateUpdate,
 * which also drives the countdown. makePrediction and the dialog paths read the first value of the
 * caller's state stream, place the prediction through the provider and report through
 * onPredictionResult.
 */
package tv.twitch.android.shared.community.points.presenters

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.Calendar
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.chat.ChatUserStatus
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ActiveRewardStateObserver
import tv.twitch.android.shared.community.points.core.CommunityPointsTracker
import tv.twitch.android.shared.community.points.data.CommunityPointsDataProvider
import tv.twitch.android.shared.community.points.data.IPredictionsProvider
import tv.twitch.android.shared.community.points.models.DefaultPredictionsButtonState
import tv.twitch.android.shared.community.points.models.PredictionBlockedMessageType
import tv.twitch.android.shared.community.points.models.PredictionUserState
import tv.twitch.android.shared.community.points.models.UserSpentState
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionEventRegionRestriction
import tv.twitch.android.shared.community.points.pub.models.PredictionStatus
import tv.twitch.android.shared.community.points.pub.models.UserPrediction
import tv.twitch.android.shared.community.points.pub.models.UserPredictionErrorCode
import tv.twitch.android.shared.community.points.pub.models.UserPredictionResult
import tv.twitch.android.shared.community.points.ui.PredictionDetailsUIModelFactory
import tv.twitch.android.shared.community.points.ui.PredictionsAlertDialogFactory
import tv.twitch.android.shared.community.points.viewdelegate.PredictionViewDelegateEvent
import tv.twitch.android.shared.community.points.viewdelegate.PredictionViewDelegateState
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.ui.menus.message.CountdownTextPresenter
import tv.twitch.android.shared.ui.menus.message.CountdownTextViewDelegate
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async

/**
 * The prediction flow the two-option, multi-option and outcome details presenters share: their
 * prediction updates, the state they render, the countdown, and placing a prediction (with its
 * checks, the terms and the moderator's confirmation).
 */
class SharedPredictionsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    internal val predictionsProvider: IPredictionsProvider,
    private val activeRewardStateObserver: ActiveRewardStateObserver,
    private val communityPointsDataProvider: CommunityPointsDataProvider,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val predictionDetailsUIModelFactory: PredictionDetailsUIModelFactory,
    private val countdownTextPresenter: CountdownTextPresenter,
    private val alertDialogFactory: PredictionsAlertDialogFactory,
    private val webViewRouter: WebViewRouter,
    private val toastUtil: ToastUtil,
    private val communityPointsTracker: CommunityPointsTracker,
    chatModeMetadataProvider: DataProvider<ChatModeMetadata>
) : BasePresenter() {

    /**
     * Starts as column chat and then follows the metadata provider. It is passed along when a
     * prediction result is tracked.
     */
    private var chatModeMetadata: ChatModeMetadata = ChatModeMetadata.ColumnChat

    init {
        // Registers the countdown presenter so that it follows this presenter's lifecycle events.
        registerSubPresentersForLifecycleEvents(countdownTextPresenter)
        directSubscribe(chatModeMetadataProvider.dataObserver()) { chatModeMetadata = it }
    }

    /**
     * The details of the prediction the active reward state shows, kept current; only events
     * whose multi-option setting is [multiOption].
     */
    fun subscribeToPredictionUpdateEvents(multiOption: Boolean): Flowable<PredictionUpdateEvent> {
        // switchMap drops the previous event's streams whenever a new PredictionEventView arrives,
        // so only the latest event is followed. combineLatest emits only after all four sources
        // have emitted once. The region restriction is a Single, so it is fetched once for each
        // event.
        return activeRewardStateObserver.stateObserver()
            .ofType(ActiveRewardState.PredictionEventView::class.java)
            .filter(SubscribeMultiOptionFilter(multiOption))
            .switchMap { reward ->
                Flowable.combineLatest(
                    chatPropertiesProvider.chatUserStatus(),
                    communityPointsDataProvider.observeCombinedEventAndPredictionById(reward.predictionEvent.id),
                    predictionsProvider.getPredictionEventRestriction(reward.predictionEvent.id).toFlowable(),
                    communityPointsDataProvider.observeCommunityPointsBalance(),
                    SubscribeTuple5Lambda(reward)
                ).map(SubscribeEventDetailsLambda)
            }
    }

    /**
     * currentState is not used, because each update builds a fresh Details. Any status other than
     * ACTIVE or LOCKED counts as resolved.
     */
    fun transformDetailsUpdateToState(
        currentState: PredictionState,
        updateEvent: PredictionUpdateEvent.EventDetailsUpdated
    ): PredictionState = PredictionState.Details(
        chatUserStatus = updateEvent.chatUserStatus,
        predictionEvent = updateEvent.predictionEvent,
        channelSettings = updateEvent.channelSettings,
        currentPrediction = updateEvent.userPrediction,
        predictionRegionRestriction = updateEvent.predictionRegionRestriction,
        predictionStatus = when (updateEvent.predictionEvent.status) {
            PredictionStatus.ACTIVE -> PredictionState.PredictionStatusState.ACTIVE
            PredictionStatus.LOCKED -> PredictionState.PredictionStatusState.LOCKED
            else -> PredictionState.PredictionStatusState.RESOLVED
        }
    )

    /**
     * The view's state for [state]; the countdown runs while the prediction is open.
     */
    fun handleStateUpdate(state: PredictionState): PredictionViewDelegateState = when (state) {
        // Loading hides the countdown, so no earlier timer stays on screen.
        PredictionState.Loading -> {
            hideCountdownPresenter()
            PredictionViewDelegateState.Loading
        }
        is PredictionState.Details -> {
            // Runs on every state update, so the countdown end is set again each time an ACTIVE
            // state arrives.
            if (state.predictionStatus == PredictionState.PredictionStatusState.ACTIVE) {
                showCountdownText(state.predictionEvent)
            } else {
                hideCountdownPresenter()
            }
            PredictionViewDelegateState.DetailsLoaded(
                iconName = state.channelSettings.pointsName,
                icon = state.channelSettings.icon,
                predictionDetails = predictionDetailsUIModelFactory.createPredictionDetailsUIModel(
                    state.predictionEvent,
                    state.predictionStatus
                ),
                userPredictionState = createUserPredictionState(state)
            )
        }
    }

    /**
     * What the viewer may do on this prediction: region-restricted viewers predict as spectators
     * (no points), the broadcaster can't predict, anyone else may add to the outcome they chose
     * (or pick one) up to the per-event limit and their balance.
     */
    fun createUserPredictionState(state: PredictionState.Details): PredictionUserState {
        // Only an active prediction reaches the checks below.
        when (state.predictionStatus) {
            PredictionState.PredictionStatusState.LOCKED -> return PredictionUserState.Locked
            PredictionState.PredictionStatusState.RESOLVED -> return PredictionUserState.Resolved
            PredictionState.PredictionStatusState.ACTIVE -> Unit
        }
        val outcomes = state.predictionEvent.outcomes
        val prediction = state.currentPrediction
        // The index is -1 when there is no prediction or when its outcome is not in the event.
        val chosenIndex = outcomes.indexOfFirst { it.id == prediction?.outcomeId }
        val spectatorMessage = when (state.predictionRegionRestriction) {
            PredictionEventRegionRestriction.NOT_BLOCKED -> null
            PredictionEventRegionRestriction.REGION_LOCKED -> PredictionBlockedMessageType.SPECTATOR_REGION_BLOCKED
            PredictionEventRegionRestriction.CATEGORY_REGION_LOCKED -> PredictionBlockedMessageType.SPECTATOR_CATEGORY_BLOCKED
        }
        // The region restriction is checked before the broadcaster check, so a restricted
        // broadcaster is shown as a spectator.
        return when {
            spectatorMessage != null && chosenIndex >= 0 -> PredictionUserState.ActivePredictedSpectator(
                spectatorMessage,
                outcomes[chosenIndex].title,
                outcomes[chosenIndex].color.colorResId
            )
            spectatorMessage != null -> PredictionUserState.ActiveNotPredictedSpectator(spectatorMessage)
            state.chatUserStatus.isBroadcaster -> PredictionUserState.ActiveBlockedPredictor(
                PredictionBlockedMessageType.GENERIC
            )
            else -> {
                val pointsUsed = prediction?.points ?: 0
                // The limit is what remains of the per-event cap after the points already placed,
                // capped by the balance and never below 0. Example: 249,995 already placed and a
                // balance of 1,000 give min(5, 1000) = 5. Custom amounts stay enabled, but the
                // 10-point default button is disabled.
                val limit = minOf(MAX_POINTS_PER_EVENT - pointsUsed, state.channelSettings.balance).coerceAtLeast(0)
                PredictionUserState.ActiveAllowedPredictor(
                    communityPointsPredictionLimit = limit,
                    buttonStateList = outcomes.indices.map { index ->
                        val mayPickThis = chosenIndex < 0 || chosenIndex == index
                        // Once the viewer has chosen an outcome, only that outcome's buttons can
                        // be enabled. With no choice yet, every outcome is open.
                        DefaultPredictionsButtonState(
                            isDefaultPredictionButtonEnabled = mayPickThis && limit >= DEFAULT_PREDICTION_AMOUNT,
                            isCustomAmountEnabled = mayPickThis && limit > 0
                        )
                    },
                    userSpentState = prediction?.takeIf { chosenIndex >= 0 }?.let { UserSpentState(chosenIndex, it.points) }
                )
            }
        }
    }

    fun attachCountdownViewDelegate(viewDelegate: CountdownTextViewDelegate) {
        countdownTextPresenter.attach(viewDelegate)
    }

    /**
     * Counts down to the end of the event's prediction window.
     */
    fun showCountdownText(predictionEvent: PredictionEvent) {
        // The end is the event's creation time plus its window in seconds. For example, a creation
        // time T with a 120-second window ends at T plus two minutes.
        val endDate = Calendar.getInstance().apply {
            time = predictionEvent.createdAt
            add(Calendar.SECOND, predictionEvent.predictionWindowSeconds)
        }
        countdownTextPresenter.updateCountdown(endDate)
        countdownTextPresenter.show()
    }

    fun hideCountdownPresenter() {
        countdownTextPresenter.hide()
    }

    fun showLearnMoreWebView() {
        webViewRouter.showWebViewActivity(
            activity,
            StringsR.string.prediction_learn_more_url,
            StringsR.string.prediction_callout_help
        )
    }

    /**
     * Places the prediction the viewer asked for on the current state, after its checks, the
     * terms and (for moderators) the confirmation; the result is tracked or its error shown.
     */
    fun makePrediction(stateObserver: Flowable<PredictionState>, predictionEvent: PredictionViewDelegateEvent.PredictOnOutcome) {
        // Reads the current state once and the chat mode at subscribe time, then hands both to the
        // lambda. If the lambda returns an empty Maybe, the subscriber never runs and no result is
        // reported.
        val request = Single.zip(
            stateObserver.firstOrError(),
            Single.fromCallable { chatModeMetadata },
            MakePredictionPairLambda
        ).flatMapMaybe(MakePredictionFlatLambda(predictionEvent, this, stateObserver)::invoke)
        directSubscribe(request) { (result, state, chatModeMetadata) ->
            onPredictionResult(result, state, chatModeMetadata, predictionEvent)
        }
    }

    /**
     * Places [amount] points on the outcome at [predictionIndex] of the current state's event.
     */
    fun getPredictionResultAndStatePair(
        stateObserver: Flowable<PredictionState>,
        predictionIndex: Int,
        amount: Int
    ): Single<Pair<UserPredictionResult, PredictionState>> {
        // Callers must call this only once the state is Details and with an index inside its
        // outcomes; otherwise the cast or the list lookup throws. Only the first state is read.
        return stateObserver.firstOrError().flatMap { state ->
            val details = state as PredictionState.Details
            predictionsProvider.makePrediction(
                UserPrediction(
                    eventId = details.predictionEvent.id,
                    outcomeId = details.predictionEvent.outcomes[predictionIndex].id,
                    points = amount
                )
            ).map(GetPredictionResultAndStatePairLambda(state))
        }
    }

    /**
     * A moderator confirms they take part in a prediction they may also be managing.
     */
    fun showModParticipationDialog(
        stateObserver: Flowable<PredictionState>,
        currentState: PredictionState.Details,
        predictionIndex: Int,
        predictionAmount: Int
    ) {
        // The prediction is placed from the dialog's callback, not by this method.
        alertDialogFactory.createModParticipationDialog {
            placeAfterDialog(stateObserver, currentState, predictionIndex, predictionAmount)
        }.show()
    }

    fun showTOSDialog(
        stateObserver: Flowable<PredictionState>,
        currentState: PredictionState.Details,
        predictionIndex: Int,
        predictionAmount: Int
    ) {
        // Differs from the spectator version only in the flag. Accepting sends the terms update
        // before predicting.
        alertDialogFactory.createTOSDialog(spectator = false) {
            acceptTOSAndPredict(stateObserver, currentState, predictionIndex, predictionAmount)
        }.show()
    }

    fun showSpectatorTOSDialog(
        stateObserver: Flowable<PredictionState>,
        currentState: PredictionState.Details,
        predictionIndex: Int,
        predictionAmount: Int
    ) {
        alertDialogFactory.createTOSDialog(spectator = true) {
            acceptTOSAndPredict(stateObserver, currentState, predictionIndex, predictionAmount)
        }.show()
    }

    private fun acceptTOSAndPredict(
        stateObserver: Flowable<PredictionState>,
        currentState: PredictionState.Details,
        predictionIndex: Int,
        predictionAmount: Int
    ) {
        // The terms update is sent first, and the lambda then places the prediction. An empty
        // Maybe ends the request without a result.
        val request = predictionsProvider.updatePredictionTOS(true)
            .async()
            .flatMapMaybe(AcceptTOSAndMakePredictionLambda(currentState, this, stateObserver, predictionIndex, predictionAmount)::invoke)
        // No view event is passed, so a success on this path is not tracked; only errors show.
        directSubscribe(request) { (result, state) ->
            onPredictionResult(result, state, chatModeMetadata, null)
        }
    }

    private fun placeAfterDialog(
        stateObserver: Flowable<PredictionState>,
        currentState: PredictionState.Details,
        predictionIndex: Int,
        predictionAmount: Int
    ) {
        // As after the terms dialog, a success here is not tracked because no view event is
        // passed.
        directSubscribe(getPredictionResultAndStatePair(stateObserver, predictionIndex, predictionAmount).async()) { (result, state) ->
            onPredictionResult(result, state, chatModeMetadata, null)
        }
    }

    /**
     * A success is tracked only when the original view event is given and the state is Details.
     * Every error shows a toast.
     */
    private fun onPredictionResult(
        result: UserPredictionResult,
        state: PredictionState,
        chatModeMetadata: ChatModeMetadata,
        predictionEvent: PredictionViewDelegateEvent.PredictOnOutcome?
    ) {
        when (result) {
            is UserPredictionResult.Success -> {
                if (predictionEvent != null && state is PredictionState.Details) {
                    communityPointsTracker.spendOnPredictionEvent(predictionEvent, state.predictionEvent, result, chatModeMetadata)
                }
            }
            is UserPredictionResult.Error -> toastUtil.showToast(errorMessage(result.errorCode))
        }
    }

    /**
     * Both not-enough-points codes share one message. Codes not listed fall back to the generic
     * error.
     */
    private fun errorMessage(errorCode: UserPredictionErrorCode): Int = when (errorCode) {
        UserPredictionErrorCode.NOT_ENOUGH_POINTS_DEFAULT,
        UserPredictionErrorCode.NOT_ENOUGH_POINTS_CUSTOM -> StringsR.string.copo_automatic_redemption_error_insufficient_points
        UserPredictionErrorCode.EVENT_NOT_ACTIVE -> StringsR.string.prediction_item_locked
        else -> StringsR.string.copo_redemption_error_unknown
    }

    companion object {
        /**
         * The most points one viewer may place on a single event; the limit above is built from
         * it.
         */
        private const val MAX_POINTS_PER_EVENT = 250000
        /**
         * The default button needs at least this many points within the limit.
         */
        private const val DEFAULT_PREDICTION_AMOUNT = 10
    }
}
