/*
 * Drives the expanded Hype Train panel by turning each pushed HypeTrainExecution into an Active
 * state, which holds the level target texts, the subs and bits conductors, the level emote rewards
 * and an optional all-time-high record line. Every rebuild also emits two actions: one fetches the
 * user's owned emotes and one subscribes to the subscription status and bits-selector visibility
 * streams. Their results come back as events that patch the current Active view model, and they
 * are ignored while the state is still Loading. The init block renders every state and feeds level
 * emotes to the adapter binder. attach routes view clicks to tracking, the chat user dialog, the
 * web view, the bits picker or a subscription commerce request.
 */
package tv.twitch.android.shared.hypetrain.ongoing.expanded

import android.text.Spannable
import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import kotlin.math.ceil
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.chat.pub.IChatUserDialog
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState
import tv.twitch.android.shared.chat.pub.model.HypeTrainConductorType
import tv.twitch.android.shared.chat.pub.model.HypeTrainExecution
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationAction
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationSource
import tv.twitch.android.shared.chat.pub.model.HypeTrainReward
import tv.twitch.android.shared.cheering.experiments.PogcheerExperiment
import tv.twitch.android.shared.currency.CurrencyDisplayHelper
import tv.twitch.android.shared.emotes.emotepicker.EmoteFetcher
import tv.twitch.android.shared.hypetrain.analytics.HypeTrainAction
import tv.twitch.android.shared.hypetrain.analytics.HypeTrainTracker
import tv.twitch.android.shared.messageinput.pub.BitsSelectorVisibility
import tv.twitch.android.shared.messageinput.pub.ChatDrawerRequest
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.subscriptions.UserSubscriptionStatus
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommerceRequest
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

/**
 * The activity serves as the web view host, as the source of plural resources and as the context
 * for display-name formatting, so it must stay valid while executions are processed.
 */
class HypeTrainExpandedPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewDelegateFactory: HypeTrainExpandedViewDelegate.Factory,
    private val chatUserDialog: IChatUserDialog,
    private val adapterBinder: HypeTrainEmoteRewardAdapterBinder,
    private val webViewRouter: WebViewRouter,
    private val emoteFetcher: EmoteFetcher,
    private val tracker: HypeTrainTracker,
    private val pogcheerExperiment: PogcheerExperiment,
    private val currencyDisplayHelper: CurrencyDisplayHelper,
    private val chatDrawerRequestUpdater: DataUpdater<ChatDrawerRequest>,
    private val commerceRequestUpdater: DataUpdater<TheatreCommerceRequest>,
    private val chatModeMetadataProvider: ChatModeMetadataProvider,
    private val userSubscriptionStatusProvider: DataProvider<UserSubscriptionStatus>,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val experimentHelper: ExperimentHelper,
    private val bitsSelectorVisibilityObserver: DataProvider<BitsSelectorVisibility>
) : RxPresenter<HypeTrainExpandedPresenter.State, HypeTrainExpandedViewDelegate>() {
    /**
     * Loading lasts until the first execution arrives; after that the state is always Active,
     * because no event leads back to Loading.
     */
    sealed class State : PresenterState, ViewDelegateState {
        /**
         * hypeTrainId is private but still part of the data class, so it takes part in equals,
         * hashCode and copy even though nothing here reads it.
         */
        data class Active(
            val hypeTrainExpandedViewModel: HypeTrainExpandedViewModel,
            private val hypeTrainId: String,
            val showAllTimeHighChanges: Boolean
        ) : State()

        object Loading : State()
    }

    /**
     * UpdateExecution only comes from updateExecution; the other three events carry the results of
     * the fetches started by the actions.
     */
    sealed class Event : StateUpdateEvent {
        data class UpdateExecution(val execution: HypeTrainExecution) : Event()
        data class UserEmotesFetched(val userEmoteIds: Set<String>) : Event()

        data class SubscriptionStatusChange(val subStatus: UserSubscriptionStatus) : Event()
        data class BitsButtonStatusChange(val isVisible: Boolean) : Event()
    }

    /**
     * Both actions are returned together after every UpdateExecution, never on their own.
     */
    sealed class Action : PresenterAction {
        data object FetchUserEmotes : Action()

        data object FetchSubsAndCheeringStatus : Action()
    }

    /**
     * Events go to processStateUpdates, which returns the next state plus optional actions, and
     * those actions are then run by handleActions.
     */
    private val stateMachine =
        StateMachine(
            initialState = State.Loading,
            actionHandler = ::handleActions,
            processor = ::processStateUpdates
        )

    /**
     * Both subscription handles are delegated to AutoDisposeProperty with DisposeOn.INACTIVE, and
     * each FetchSubsAndCheeringStatus action assigns a fresh subscription to them.
     */
    private var userSubscriptionStatusDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)
    private var cheerButtonStatusDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)

    init {
        // The state machine is registered before the view/state observer is built, so
        // stateObserver emits the machine's states, starting with Loading.
        registerStateMachine(stateMachine)

        registerWithContainer(viewDelegateFactory)

        viewAndStateObserver()
            .directSubscribe { (viewDelegate, state) ->
                viewDelegate.render(state)
                // Only Active carries level emotes, so a Loading render leaves the adapter's items
                // untouched.
                if (state is State.Active) {
                    adapterBinder.setItems(state.hypeTrainExpandedViewModel.levelEmotes)
                }
            }
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    /**
     * Each call rebuilds the Active state from scratch. Emote ownership and button visibility fall
     * back to locked and hidden until the follow-up events arrive again.
     */
    fun updateExecution(execution: HypeTrainExecution) {
        stateMachine.pushEvent(Event.UpdateExecution(execution))
    }

    /**
     * Clicks are handled only while at least one Active state has been seen. switchMap
     * resubscribes to the view's events on every new Active state, and events before the first
     * execution are dropped. The subscription ends when the view detaches.
     */
    override fun attach(viewDelegate: HypeTrainExpandedViewDelegate) {
        super.attach(viewDelegate)

        stateObserver()
            .ofType(State.Active::class.java)
            .switchMap { viewState -> viewDelegate.eventObserver().map { viewState to it } }
            .directSubscribe(DisposeOn.VIEW_DETACHED) { (_, event) ->
                when (event) {
                    is HypeTrainExpandedViewDelegate.ViewEvent.UsernameClicked -> {
                        // Each click is tracked before its navigation or request is started.
                        tracker.trackInteraction(HypeTrainAction.LeaderName)
                        chatUserDialog.showChatUserDialog(event.username)
                    }
                    HypeTrainExpandedViewDelegate.ViewEvent.MoreInfoClicked -> {
                        tracker.trackInteraction(HypeTrainAction.MoreInfo)
                        // This opens the same more-info page as the learn-more link built in
                        // getLevelTargetSpannable.
                        webViewRouter.showWebViewActivity(
                            activity,
                            tv.twitch.android.feature.hypetrain.R.string.hype_train_more_info_url,
                            tv.twitch.android.core.strings.R.string.hype_train_more_info
                        )
                    }
                    HypeTrainExpandedViewDelegate.ViewEvent.CheerButtonClicked -> {
                        tracker.trackInteraction(HypeTrainAction.Cheer)
                        // The cheer button does not open a picker directly; it pushes a
                        // ShowBitsPicker request to the chat drawer updater.
                        chatDrawerRequestUpdater.pushUpdate(ChatDrawerRequest.ShowBitsPicker)
                    }
                    is HypeTrainExpandedViewDelegate.ViewEvent.SubscribeOrGiftButtonClicked -> {
                        event.run {
                            // One isSubscriptionButton flag picks three things: the tracked
                            // action, the page type, and the string recorded as the button's
                            // tracking label.
                            tracker.trackInteraction(if (isSubscriptionButton) HypeTrainAction.Subscription else HypeTrainAction.Gift)
                            val subPageType =
                                if (isSubscriptionButton) {
                                    SubscriptionPageType.SubscribePageType
                                } else {
                                    SubscriptionPageType.GiftPageType
                                }
                            val commerceRequest =
                                TheatreCommerceRequest.ShowSubscriptionOptionsRequested(
                                    subscriptionPageType = subPageType,
                                    subscribeButtonTrackingMetadata = SubscribeButtonTrackingMetadata(
                                        StringResource.fromStringId(
                                            if (isSubscriptionButton) {
                                                tv.twitch.android.core.strings.R.string.hype_train_subscribe
                                            } else {
                                                tv.twitch.android.core.strings.R.string.hype_train_gift_sub
                                            }
                                        )
                                    ),
                                    subscriptionScreen = SubscriptionScreen.HYPE_TRAIN,
                                    chatModeMetadata = chatModeMetadataProvider.getChatModeMetadata()
                                )
                            // The commerce request goes out through the updater; nothing in this
                            // file handles it.
                            commerceRequestUpdater.pushUpdate(commerceRequest)
                        }
                    }
                }
            }

        // The adapter is set on each attach, so a re-attached view gets the same adapter that
        // setItems keeps filling.
        viewDelegate.setEmoteRewardAdapter(adapterBinder.adapter)
    }

    private fun processStateUpdates(
        state: State,
        event: Event
    ): StateAndAction<State, Action> = when (event) {
        is Event.UpdateExecution -> {
            // Whatever the current state is, it is replaced. The experiment flag is read per
            // execution, so the all-time-high display follows the flag value at the moment each
            // update arrives.
            val tmpNewState =
                State.Active(
                    hypeTrainExpandedViewModel = getHypeTrainExpandedViewModel(event.execution),
                    hypeTrainId = event.execution.id,
                    showAllTimeHighChanges =
                        experimentHelper.isInOnGroupForBinaryExperiment(
                            Experiment.HYPETRAIN_ALL_TIME_HIGH_ROLLOUT
                        )
                )
            // StateAndAction is built with plus; the result carries the new state and both
            // actions.
            val fetchEmotes = tmpNewState + Action.FetchUserEmotes
            fetchEmotes + Action.FetchSubsAndCheeringStatus
        }

        is Event.UserEmotesFetched -> {
            // Ownership is recomputed against the current levelEmotes. For example, rewards [a, b]
            // with owned ids {b, c} give a locked and b unlocked. If a newer execution replaced
            // the list, its ids are matched the same way.
            when (state) {
                is State.Active -> {
                    val viewModel = state.hypeTrainExpandedViewModel
                    val levelEmotes = viewModel.levelEmotes
                    val emoteViewModels: MutableList<HypeTrainEmoteViewModel> =
                        ArrayList()
                    for (levelEmote in levelEmotes) {
                        val emoteId = levelEmote.emoteId
                        val alreadyOwns = event.userEmoteIds.contains(emoteId)
                        emoteViewModels.add(HypeTrainEmoteViewModel(emoteId, alreadyOwns))
                    }
                    // Only levelEmotes is replaced; button visibility and the other fields of the
                    // view model are kept.
                    state.copy(hypeTrainExpandedViewModel = viewModel.copy(levelEmotes = emoteViewModels))
                        .noAction()
                }
                is State.Loading -> state.noAction()
            }
        }
        is Event.SubscriptionStatusChange -> {
            // The sub and gift buttons start hidden and become visible only when the status
            // provider reports that they are enabled.
            when (state) {
                is State.Active -> {
                    val hypeTrainExpandedViewModel = state.hypeTrainExpandedViewModel
                    state.copy(
                        hypeTrainExpandedViewModel =
                            hypeTrainExpandedViewModel.copy(
                                subButtonVisible = event.subStatus.isSubscriptionEnabled,
                                giftButtonVisible = event.subStatus.isGiftingEnabled
                            )
                    ).noAction()
                }
                is State.Loading -> state.noAction()
            }
        }
        is Event.BitsButtonStatusChange -> {
            // The cheer button's visibility follows the bits selector's visibility stream.
            when (state) {
                is State.Active -> {
                    val hypeTrainExpandedViewModel = state.hypeTrainExpandedViewModel
                    state.copy(
                        hypeTrainExpandedViewModel =
                            hypeTrainExpandedViewModel.copy(bitsButtonVisible = event.isVisible)
                    ).noAction()
                }
                is State.Loading -> state.noAction()
            }
        }
    }

    private fun handleActions(action: Action) {
        when {
            action is Action.FetchUserEmotes -> {
                // Emotes from every emote set are flattened into a single set of ids, so
                // duplicates collapse and lookups in the event handler are by membership.
                emoteFetcher.getAllUserEmotes()
                    .map { userEmotes -> userEmotes.flatMap { it.emotes }.map { it.id }.toSet() }
                    .asyncSubscribe { updateUserEmotes(it) }
            }
            action is Action.FetchSubsAndCheeringStatus -> {
                // Because every execution emits this action, both streams are subscribed again
                // each time, and the new handles are stored over the old ones.
                userSubscriptionStatusDisposable =
                    userSubscriptionStatusProvider
                        .dataObserver()
                        .async()
                        .safeSubscribe {
                            // Status updates are fed back as events, so they always pass through
                            // processStateUpdates and are dropped while in Loading.
                            stateMachine.pushEvent(Event.SubscriptionStatusChange(it))
                        }

                cheerButtonStatusDisposable =
                    bitsSelectorVisibilityObserver
                        .dataObserver()
                        .async()
                        .safeSubscribe {
                            stateMachine.pushEvent(Event.BitsButtonStatusChange(it.isVisible))
                        }
            }
        }
    }

    private fun updateUserEmotes(emoteIds: Set<String>) {
        stateMachine.pushEvent(Event.UserEmotesFetched(emoteIds))
    }

    /**
     * Builds the view model from one execution only. Emote ownership and all three button flags
     * always start false and are filled in later by events.
     */
    private fun getHypeTrainExpandedViewModel(execution: HypeTrainExecution): HypeTrainExpandedViewModel {
        // Only emote rewards become level emotes, in the order of the level's reward list; other
        // reward types are skipped.
        val levelRewards = execution.progress.level.rewards
        val emoteIds =
            levelRewards
                .filterIsInstance<HypeTrainReward.HypeTrainEmoteReward>()
                .map { it.id }
        val levelNumber = execution.progress.level.levelValue
        val levelTarget = getLevelTargetText(execution)
        val levelTargetSpannable = getLevelTargetSpannable(execution)
        val topSub = getConductor(execution, HypeTrainParticipationSource.SUBS)
        val topBits = getConductor(execution, HypeTrainParticipationSource.BITS)
        val goldenKappa = execution.isGoldenKappaTrain
        // A missing all-time-high state is treated as NONE, so the view model never holds null
        // here.
        val allTimeHighState = execution.progress.allTimeHighState ?: HypeTrainAllTimeHighState.NONE
        // The experiment is checked again here, separately from the showAllTimeHighChanges check
        // made in processStateUpdates.
        return HypeTrainExpandedViewModel(
            level = levelNumber,
            levelTargetTextRes = levelTarget,
            levelTargetTextSpannable = levelTargetSpannable,
            subsConductor = topSub,
            bitsConductor = topBits,
            isGoldenKappaTrain = goldenKappa,
            allTimeHighState = allTimeHighState,
            levelEmotes = emoteIds.map { HypeTrainEmoteViewModel(emoteId = it, isUnlocked = false) },
            subButtonVisible = false,
            giftButtonVisible = false,
            bitsButtonVisible = false,
            allTimeHighRecordText =
                if (experimentHelper.isInOnGroupForBinaryExperiment(
                        Experiment.HYPETRAIN_ALL_TIME_HIGH_ROLLOUT
                    )
                ) {
                    getAllTimeHighRecordText(execution)
                } else {
                    null
                }
        )
    }

    /**
     * The sub target is both the plural quantity and a format argument. With the viewer experiment
     * on, a formatted hype chat amount is placed between subs and bits.
     */
    private fun getLevelTargetText(execution: HypeTrainExecution): StringResource {
        val levelNumber = execution.progress.level.levelValue
        val targetSubs = getContributionsTarget(execution, HypeTrainParticipationAction.TIER_1_SUB)
        val targetBits = getBitsTargetText(execution)
        return if (pogcheerExperiment.enableViewer()) {
            val targetHypeChat = getExplicitAmountTarget(execution, HypeTrainParticipationAction.PAID_PINNED_CHAT)
            StringResource.fromPluralId(
                tv.twitch.android.core.strings.R.plurals.hype_train_level_completion_target_hype_chat,
                targetSubs,
                levelNumber,
                targetSubs,
                targetHypeChat,
                targetBits
            )
        } else {
            StringResource.fromPluralId(
                tv.twitch.android.core.strings.R.plurals.hype_train_level_completion_target,
                targetSubs,
                levelNumber,
                targetSubs,
                targetBits
            )
        }
    }

    /**
     * Returns null when there is no all-time-high record or when its goal is not positive; that
     * check also prevents division by zero.
     */
    private fun getAllTimeHighRecordText(execution: HypeTrainExecution): Spannable? {
        val allTimeHigh = execution.allTimeHigh
        if (allTimeHigh != null) {
            val currentLevelValue = allTimeHigh.progression
            val defaultProgressionGoalValue = allTimeHigh.goal

            if (defaultProgressionGoalValue > 0) {
                // The percentage is rounded to the nearest integer. For example, progression 45
                // with goal 60 gives 45 / 60 * 100 = 75, so "75" is passed along with the record's
                // level number.
                val percentComplete = Math.round(currentLevelValue.toDouble() / defaultProgressionGoalValue * 100).toInt()
                return annotationSpanHelper.createAnnotatedSpannable(
                    tv.twitch.android.core.strings.R.string.hype_train_all_time_high_record,
                    mapOf(
                        "trophy-icon" to
                            AnnotationSpanArgType.LocalImage(
                                tv.twitch.android.core.ui.kit.resources.R.drawable.trophy,
                                MediaSpan.Type.Reward
                            )
                    ),
                    percentComplete.toString(),
                    allTimeHigh.level.levelValue.toString()
                )
            }
        }
        return null
    }

    /**
     * Same inputs as getLevelTargetText, but the result is a spannable with a bold clickable
     * learn-more annotation.
     */
    private fun getLevelTargetSpannable(execution: HypeTrainExecution): Spannable {
        val levelNumber = execution.progress.level.levelValue
        val targetSubs = getContributionsTarget(execution, HypeTrainParticipationAction.TIER_1_SUB)
        val targetBits = getBitsTargetText(execution)

        // This local function repeats the MoreInfoClicked handling: it tracks MoreInfo and opens
        // the more-info web view.
        fun onClickLearnMore() {
            tracker.trackInteraction(HypeTrainAction.MoreInfo)
            webViewRouter.showWebViewActivity(
                activity,
                tv.twitch.android.feature.hypetrain.R.string.hype_train_more_info_url,
                tv.twitch.android.core.strings.R.string.hype_train_more_info
            )
        }

        return if (pogcheerExperiment.enableViewer()) {
            val targetHypeChat = getExplicitAmountTarget(execution, HypeTrainParticipationAction.PAID_PINNED_CHAT)
            // The first targetSubs value, an Int, is the plural quantity. The remaining arguments
            // are passed as strings: level, subs, the hype chat amount when present, and bits.
            annotationSpanHelper.createAnnotatedSpannable(
                tv.twitch.android.core.strings.R.plurals.hype_train_level_completion_target_hype_chat_with_link,
                mapOf(
                    "learn-more-link" to
                        AnnotationSpanArgType.BoldClickable(
                            clickListener = ::onClickLearnMore
                        )
                ),
                targetSubs,
                levelNumber.toString(),
                targetSubs.toString(),
                targetHypeChat,
                targetBits
            )
        } else {
            annotationSpanHelper.createAnnotatedSpannable(
                tv.twitch.android.core.strings.R.plurals.hype_train_level_completion_target_with_link,
                mapOf(
                    "learn-more-link" to
                        AnnotationSpanArgType.BoldClickable(
                            clickListener = ::onClickLearnMore
                        )
                ),
                targetSubs,
                levelNumber.toString(),
                targetSubs.toString(),
                targetBits
            )
        }
    }

    /**
     * The bits target picks the plural form and is shown with locale grouping. For example, 1500
     * is formatted as "1,500" in an English-US locale.
     */
    private fun getBitsTargetText(execution: HypeTrainExecution): String {
        val targetBits = getContributionsTarget(execution, HypeTrainParticipationAction.CHEER)
        return activity.resources.getQuantityString(
            tv.twitch.android.core.strings.R.plurals.hype_train_level_completion_bits_target,
            targetBits,
            NumberFormat.getInstance(Locale.getDefault()).format(targetBits)
        )
    }

    /**
     * The computed target for the given action is formatted as a USD price through
     * CurrencyDisplayHelper, with two minor units.
     */
    private fun getExplicitAmountTarget(
        execution: HypeTrainExecution,
        targetAction: HypeTrainParticipationAction
    ): String {
        val explicitAmountTarget = getContributionsTarget(execution, targetAction)
        return currencyDisplayHelper.getFormattedPriceWithSymbol(
            explicitAmountTarget,
            minorUnits = 2,
            currencyCode = "USD"
        )
    }

    /**
     * Divides the level goal by the conversion rate for the given action and rounds up. For
     * example, goal 1000 and rate 300 give ceil(3.33) = 4. When no rate is listed for the action,
     * the rate is 1 and the raw goal is returned.
     */
    private fun getContributionsTarget(
        execution: HypeTrainExecution,
        targetAction: HypeTrainParticipationAction
    ): Int {
        val target = execution.progress.goal
        val conversionRate =
            execution.config.participationConversionRates
                .find { it.action == targetAction }
                ?.rate ?: 1
        return ceil(target.toDouble() / conversionRate.toDouble()).toInt()
    }

    /**
     * The first conductor matching the source is used. If there is none, the user names and the
     * amount are null, and the name comes from the formatter's handling of null inputs.
     */
    private fun getConductor(
        execution: HypeTrainExecution,
        conductorSource: HypeTrainParticipationSource
    ): HypeTrainConductorViewModel {
        val conductor =
            execution.conductors.find {
                it.source == conductorSource
            }
        val userName = conductor?.conductorUser?.userName
        val userDisplayName = conductor?.conductorUser?.userDisplayName
        val name = DisplayNameFormatter.nullableInternationalizedDisplayName(activity, userDisplayName, userName)
        // Only the conductor's participations from the same source are summed, so a subs
        // conductor's bits contributions do not count toward its amount.
        val amount =
            conductor
                ?.participations
                ?.filter { it.source == conductorSource }
                ?.sumOf { it.quantity }
        // The badge comes from the first badge reward of the CURRENT conductor reward for this
        // source. It is null when that reward config or a badge reward inside it is absent.
        val currentTypeConductorRewards =
            execution.config.conductorRewards
                .find {
                    it.source == conductorSource && it.type == HypeTrainConductorType.CURRENT
                }
        val badgeImageUrl =
            currentTypeConductorRewards
                ?.rewards
                ?.filterIsInstance<HypeTrainReward.HypeTrainBadgeReward>()
                ?.firstOrNull()
                ?.badgeImageUrl
        return HypeTrainConductorViewModel(userName, name, amount, badgeImageUrl)
    }
}
