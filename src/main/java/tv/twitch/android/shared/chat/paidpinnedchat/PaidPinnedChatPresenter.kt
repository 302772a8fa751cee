/*
 * Drives the carousel of paid pinned chat pills for the current channel's chat through a single
 * StateMachine. Pinned-message and cheermote streams, community highlight state, chat widget
 * visibility and a one-second timer each become events pushed into that machine. Its processor
 * returns a new State plus Actions, and the action handler carries those Actions out: it inflates
 * the view, binds or refreshes the pill adapter, pushes chat requests, publishes the expanded flag
 * and sends tracking calls. The state starts in Init and moves to Loaded on the first pinned list,
 * and most events do nothing before that. Clicks and ends from the pill adapter return as events
 * through updateItemSelected and updateItemEnded.
 */
package tv.twitch.android.shared.chat.paidpinnedchat

import android.text.SpannedString
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.shared.bits.cheermote.CheermotesHelper
import tv.twitch.android.shared.bits.cheermote.CheermotesProvider
import tv.twitch.android.shared.bits.cheermote.CheermotesResponse
import tv.twitch.android.shared.chat.events.ChatRequest
import tv.twitch.android.shared.chat.messagefactory.ChatMessageSpanFactory
import tv.twitch.android.shared.chat.messages.ChatMessageUser
import tv.twitch.android.shared.chat.network.pinnedchat.PinnedChatMessageFetcher
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatUiModel
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.cheering.experiments.PogcheerExperiment
import tv.twitch.android.shared.community.highlights.CommunityHighlightState
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.messageinput.pub.ChatWidgetVisibilityObserver
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.flow

/**
 * The pill adapter lives in paidPinnedChatPillAdapterBinder rather than in the view delegate, so
 * it survives view re-attachment. mainThreadScheduler drives the countdown interval.
 */
class PaidPinnedChatPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewFactory: PaidPinnedChatViewDelegateFactory,
    private val pinnedChatMessageFetcher: PinnedChatMessageFetcher,
    private val paidPinnedChatPillAdapterBinder: PaidPinnedChatPillAdapterBinder,
    private val chatConnectionController: ChatConnectionController,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val chatWidgetVisibilityObserver: ChatWidgetVisibilityObserver,
    private val chatMessageSpanFactory: ChatMessageSpanFactory,
    private val chatRequestUpdater: DataUpdater<ChatRequest>,
    private val coreDateUtil: CoreDateUtil,
    private val paidPinnedChatTracker: PaidPinnedChatTracker,
    private val paidPinnedChatIsExpandedDataProvider: PaidPinnedChatIsExpandedDataProvider,
    private val cheermotesProvider: CheermotesProvider,
    private val pogCheerExperiment: PogcheerExperiment,
    @Named("MainThreadScheduler")
    private val mainThreadScheduler: Scheduler
) : RxPresenter<PaidPinnedChatPresenter.State, PaidPinnedChatViewDelegate>() {

    /**
     * isVisible sits on both states, so a visibility change that arrives before any pins is kept
     * and carried into Loaded.
     */
    sealed class State : PresenterState, ViewDelegateState {
        abstract val isVisible: Boolean

        /**
         * Holds only visibility until the first pinned list arrives.
         */
        data class Init(override val isVisible: Boolean) : State()
        /**
         * selectedPin is null when no pill is expanded. shouldScroll is true only right after a
         * click has selected a pill.
         */
        data class Loaded(
            override val isVisible: Boolean,
            val uiModelList: List<PaidPinnedChatUiModel>,
            val shouldScroll: Boolean,
            val cheermotesHelper: CheermotesHelper,
            val selectedPin: SelectedPin?
        ) : State()
    }

    // The expanded pin with its rendered message and countdown
    data class SelectedPin(
        val selectedModel: PaidPinnedChatUiModel,
        val selectedMessageSpan: SpannedString,
        val selectedRemainingSeconds: Long
    )

    /**
     * Events come from the observed streams, from the view delegate and from the adapter
     * callbacks. Only the processor below turns them into state changes.
     */
    sealed class Event : StateUpdateEvent {
        data class PaidPinnedChatUpdated(
            val uiModelList: List<PaidPinnedChatUiModel>,
            val cheermotesHelper: CheermotesHelper,
        ) : Event()

        /**
         * These arrive from viewEventObserver. PinClicked and PinEnded are also pushed directly by
         * the adapter callbacks bound in UpdateCarousel.
         */
        sealed class View : Event(), ViewDelegateEvent {
            data class PinClicked(val selectedId: String) : View()
            data class PinEnded(val endedId: String) : View()
            object ShowUserClicked : View()
            object ExpandedMessageUnfocused : View()
        }

        /**
         * Pushed once a second by observeTimerForExpandedPin, but only while a pill is expanded.
         */
        object DecreaseSecond : Event()

        /**
         * The flag is true only for the Expanded highlight state. The processor does not read it
         * and only refreshes the carousel.
         */
        data class CommunityHighlightStateUpdated(val communityHighlightVisibleExpanded: Boolean) :
            Event()

        /**
         * True only when neither the chat drawers nor the message input are visible.
         */
        data class ChatPickersVisibilityUpdated(val showPaidPinnedChat: Boolean) : Event()
    }

    /**
     * Each Action is carried out by the actionHandler of stateMachine once the processor has
     * produced the new state.
     */
    sealed class Action : PresenterAction {
        object ShowCarousel : Action()
        data class UpdateCarousel(val uiModelList: List<PaidPinnedChatUiModel>) : Action()
        /**
         * Redraws the existing rows without rebinding a new list.
         */
        object RefreshCarousel : Action()
        data class SendChatRequest(val request: ChatRequest) : Action()
        data class UpdateIsExpanded(val isExpanded: Boolean) : Action()
        data class TrackPillInteraction(
            val type: PaidPinnedChatTracker.PillInteractionAction,
            val data: PaidPinnedChatTracker.PillInteractionData
        ) : Action()

        /**
         * Sent only when the pinned cheers experiment is on. The handler ignores it otherwise.
         */
        data class TrackPillImpression(
            val data: PaidPinnedChatTracker.PillImpressionData
        ) : Action()
    }

    /**
     * Starts visible and in Init. No processor branch returns a Loaded state to Init.
     */
    private val stateMachine =
        StateMachine<State, Event, Action>(State.Init(isVisible = true), actionHandler = { action ->
            when (action) {
                Action.ShowCarousel -> {
                    // Only the Init branch of PaidPinnedChatUpdated emits ShowCarousel, and Init
                    // is never re-entered, so the view is inflated at most once per presenter.
                    viewFactory.inflate()
                }

                is Action.UpdateCarousel -> {
                    // The adapter's click and end callbacks are routed back into the state machine
                    // as events, so the adapter never changes the state directly.
                    paidPinnedChatPillAdapterBinder.bindPinnedChat(
                        paidPinnedChatUiModels = action.uiModelList,
                        itemClickListener = { updateItemSelected(it) },
                        itemEndListener = { updateItemEnded(it) },
                    )
                }

                Action.RefreshCarousel -> {
                    // Refreshes every row with the same data, for example after the community
                    // highlight state changes.
                    paidPinnedChatPillAdapterBinder.adapter.notifyDataSetChanged()
                }

                is Action.SendChatRequest -> {
                    chatRequestUpdater.pushUpdate(action.request)
                }

                is Action.UpdateIsExpanded -> {
                    paidPinnedChatIsExpandedDataProvider.publishIsExpanded(action.isExpanded)
                }

                is Action.TrackPillInteraction -> {
                    // The experiment flag is read each time an action runs. It picks between the
                    // pinned cheers tracking call and the hype chat tracking call.
                    if (pogCheerExperiment.enablePinnedCheers()) {
                        paidPinnedChatTracker.trackPinnedCheersPillInteraction(
                            action.type,
                            action.data
                        )
                    } else {
                        paidPinnedChatTracker.trackHypeChatPillInteraction(action.type, action.data)
                    }
                }

                is Action.TrackPillImpression -> {
                    // There is no else branch, so impressions go untracked when the flag is off.
                    if (pogCheerExperiment.enablePinnedCheers()) {
                        paidPinnedChatTracker.trackPinnedCheersPillImpression(action.data)
                    }
                }
            }
        }, processor = { state, event ->
            when (event) {
                is Event.PaidPinnedChatUpdated -> {
                    // The first list inflates the carousel. Later lists only rebind it.
                    when (state) {
                        is State.Init -> {
                            // First list: inflate the carousel, then bind the pins
                            State.Loaded(
                                isVisible = state.isVisible,
                                uiModelList = event.uiModelList,
                                shouldScroll = false,
                                cheermotesHelper = event.cheermotesHelper,
                                selectedPin = null
                            ) + Action.ShowCarousel + Action.UpdateCarousel(event.uiModelList) + trackPillImpression(
                                newList = event.uiModelList,
                                previous = null
                            )
                        }

                        is State.Loaded -> {
                            // Only the list is replaced. The cheermotes helper, the selection and
                            // the scroll flag carry over, and the selection is not checked against
                            // the new list.
                            state.copy(uiModelList = event.uiModelList) +
                                Action.UpdateCarousel(event.uiModelList) +
                                trackPillImpression(
                                    newList = event.uiModelList,
                                    previous = state.uiModelList
                                )
                        }
                    }
                }

                is Event.View.PinClicked -> {
                    when (state) {
                        is State.Init -> state.noAction()
                        is State.Loaded -> {
                            // This is null when nothing is expanded, so selectedItemInList then
                            // takes its clicked-only branch.
                            val prevSelectedId = state.selectedPin?.selectedModel?.common?.id
                            // selectedItemInList flips isSelected on the models in place and
                            // returns the same list together with the index to expand. The index
                            // is -1 when the click collapses a pill or matches no pill.
                            val (newList, newIndexOfClickedItem) = selectedItemInList(
                                uiModelList = state.uiModelList,
                                previouslySelectedId = prevSelectedId,
                                clickedId = event.selectedId
                            )
                            // getOrNull(-1) gives null. A collapse then clears selectedPin, turns
                            // scrolling off, skips expand tracking and publishes isExpanded false.
                            // Example: pins A and B with A expanded. Clicking A gives -1, so
                            // nothing is expanded. Clicking B gives index 1, so B expands and A is
                            // deselected.
                            val selectedPin = newList.getOrNull(newIndexOfClickedItem)
                            (state.copy(
                                uiModelList = newList,
                                shouldScroll = selectedPin != null,
                                selectedPin = getSelectedPin(
                                    selectedPin, state.cheermotesHelper
                                )
                            ) + Action.UpdateCarousel(newList) + trackPillExpand(
                                selectedPin,
                                newIndexOfClickedItem
                            )) + Action.UpdateIsExpanded(
                                getSelectedPin(
                                    selectedPin,
                                    state.cheermotesHelper
                                ) != null
                            )
                        }
                    }
                }

                is Event.View.PinEnded -> {
                    // Before the first list arrives there is nothing to remove.
                    when (state) {
                        is State.Init -> state.noAction()
                        is State.Loaded -> {
                            // An id that matches no pill leaves the list as it is.
                            val newList =
                                state.uiModelList.filter { it.common.id != event.endedId }
                            // The current expansion stays unless it is the pill that ended. In
                            // that case the view is told it is no longer expanded.
                            val newExpandedPin =
                                if (state.selectedPin?.selectedModel?.common?.id != event.endedId) {
                                    state.selectedPin
                                } else {
                                    null
                                }
                            (state.copy(
                                uiModelList = newList,
                                shouldScroll = false,
                                selectedPin = newExpandedPin
                            ) + Action.UpdateCarousel(newList)) + Action.UpdateIsExpanded(
                                newExpandedPin != null
                            )
                        }
                    }
                }

                is Event.View.ShowUserClicked -> {
                    // The state is unchanged. Both helpers return a nullable Action, which is null
                    // when no pill is selected or the selected pill is no longer in the list.
                    when (state) {
                        is State.Init -> state.noAction()
                        is State.Loaded -> {
                            state +
                                showUserIfSelected(state.selectedPin?.selectedModel) +
                                trackOpenMenu(
                                    model = state.selectedPin?.selectedModel,
                                    list = state.uiModelList
                                )
                        }
                    }
                }

                is Event.CommunityHighlightStateUpdated -> {
                    // Nothing is bound before Loaded, so only Loaded refreshes.
                    when (state) {
                        is State.Init -> state.noAction()
                        is State.Loaded -> state + Action.RefreshCarousel
                    }
                }

                is Event.ChatPickersVisibilityUpdated -> {
                    // Visibility is updated in both states, so the value kept in Init is copied
                    // into the first Loaded state.
                    when (state) {
                        is State.Init -> state.copy(isVisible = event.showPaidPinnedChat).noAction()
                        is State.Loaded -> state.copy(isVisible = event.showPaidPinnedChat)
                            .noAction()
                    }
                }

                is Event.View.ExpandedMessageUnfocused -> {
                    // Called when the expanded message loses focus. It collapses the pill without
                    // going through a click.
                    when (state) {
                        is State.Init -> state.noAction()
                        is State.Loaded -> {
                            // Passing the selected id as both the previous and the clicked id hits
                            // the same-index branch of selectedItemInList, which clears that
                            // pill's isSelected flag. If the pill has left the list, both indexes
                            // are -1 and no flag changes.
                            if (state.selectedPin?.selectedModel?.common != null) {
                                val (newList, _) = selectedItemInList(
                                    uiModelList = state.uiModelList,
                                    previouslySelectedId = state.selectedPin.selectedModel.common.id,
                                    clickedId = state.selectedPin.selectedModel.common.id
                                )
                                (state.copy(
                                    uiModelList = newList,
                                    selectedPin = null
                                ) + Action.UpdateCarousel(newList)) + Action.UpdateIsExpanded(false)
                            } else {
                                // The copy is equal to the current state, and no action is
                                // emitted.
                                state.copy().noAction()
                            }
                        }
                    }
                }

                is Event.DecreaseSecond -> {
                    when (state) {
                        is State.Init -> state.noAction()
                        is State.Loaded -> {
                            // Ticks that arrive after the selection was cleared do nothing.
                            if (state.selectedPin != null) {
                                // shouldScroll is reset so a tick does not scroll the carousel
                                // again. The countdown stops at zero, for example 1 becomes 0 and
                                // the next tick leaves it at 0.
                                state.copy(
                                    shouldScroll = false,
                                    selectedPin = state.selectedPin.copy(
                                        selectedRemainingSeconds = (state.selectedPin.selectedRemainingSeconds - 1).coerceAtLeast(
                                            0
                                        )
                                    )
                                ).noAction()
                            } else {
                                state.noAction()
                            }
                        }
                    }
                }
            }
        }
    )

    /**
     * Runs on every attach, so a newly attached view gets the same adapter and its current items.
     */
    override fun attach(viewDelegate: PaidPinnedChatViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setAdapter(paidPinnedChatPillAdapterBinder.adapter)
    }

    /**
     * Property initializers and init blocks run in declaration order, so stateMachine already
     * exists here. The observers below can start pushing events as soon as they subscribe.
     */
    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        // Every view delegate event goes straight into the state machine.
        viewEventObserver().directSubscribe {
            stateMachine.pushEvent(it)
        }
        observePaidPinnedChat()
        observeCommunityHighlight()
        observeChatComponentsVisibility()
        observeTimerForExpandedPin()
    }

    /**
     * switchMap drops the previous channel's pinned and cheermote streams whenever the broadcaster
     * info emits again.
     */
    private fun observePaidPinnedChat() {
        chatConnectionController.observeBroadcasterInfo().flow()
            .switchMap { host ->
                val hostId = host.channelInfo.id
                // The experiment flag is read once per broadcaster emission. It chooses which
                // pinned message source is used.
                val observePaidMessages = if (pogCheerExperiment.enablePinnedCheers()) {
                    pinnedChatMessageFetcher.getPinnedCheerMessages(hostId.toString())
                } else {
                    pinnedChatMessageFetcher.getPaidPinnedMessages(hostId.toString())
                }
                // combineLatest emits only after both sources have emitted once. After that it
                // emits whenever either source emits.
                Flowable.combineLatest(
                    observePaidMessages,
                    cheermotesProvider.subscribeForChannelId(hostId)
                        .onErrorReturn {
                            // A cheermote failure becomes one Error value that is mapped to an
                            // empty helper, so the pinned list is still delivered without
                            // cheermotes.
                            CheermotesResponse.Error(
                                hostId,
                                it
                            )
                        }.map { response ->
                            when (response) {
                                is CheermotesResponse.Success -> response.cheermotesHelper
                                is CheermotesResponse.Error -> CheermotesHelper.create(hostId, emptyList())
                            }
                        }.flow(),
                ) { pinnedMessages, cheermotesHelper ->
                    val activePinnedMessages = pinnedMessages.filterTo(
                        mutableListOf<PaidPinnedChatUiModel>()
                    ) { it.endTimeMillisecond >= System.currentTimeMillis() }
                    // Pins whose end time has already passed are dropped at the moment of this
                    // emission. Pins that expire later are not filtered here.
                    activePinnedMessages to cheermotesHelper
                }
            }.asyncSubscribe { (activeCheers, cheermotesHelper) ->
                stateMachine.pushEvent(
                    Event.PaidPinnedChatUpdated(
                        uiModelList = activeCheers,
                        cheermotesHelper = cheermotesHelper,
                    )
                )
            }
    }

    // Toggles the selection of the clicked pin; index -1 means nothing is expanded.
    private fun selectedItemInList(
        uiModelList: List<PaidPinnedChatUiModel>,
        previouslySelectedId: String?,
        clickedId: String?
    ): Pair<List<PaidPinnedChatUiModel>, Int> {
        // indexOfFirst returns -1 when no model has that id, including when the id is null.
        val indexOfClicked = uiModelList.indexOfFirst { it.common.id == clickedId }
        val indexOfPreviouslySelected = uiModelList.indexOfFirst { it.common.id == previouslySelectedId }
        when {
            // Both pills are present. The same pill means a collapse, and different pills mean the
            // selection moves.
            indexOfPreviouslySelected >= 0 && indexOfClicked >= 0 -> {
                if (indexOfClicked == indexOfPreviouslySelected) {
                    uiModelList[indexOfClicked].isSelected = false
                    return uiModelList to -1 // clicking the expanded pin again collapses it
                } else {
                    // The new pill is selected and the old one cleared, so at most one pill stays
                    // flagged.
                    uiModelList[indexOfClicked].isSelected = true
                    uiModelList[indexOfPreviouslySelected].isSelected = false
                    return uiModelList to indexOfClicked
                }
            }

            // There is no previous selection in the list, so only the clicked pill is flagged.
            indexOfClicked >= 0 -> {
                uiModelList[indexOfClicked].isSelected = true
                return uiModelList to indexOfClicked
            }

            else -> {
                // The clicked id is not in the list. The method returns -1 and changes no flags,
                // including any previous selection's flag.
                return uiModelList to indexOfClicked
            }
        }
    }

    /**
     * Reports the position of the expanded pill in the current list. It returns null when nothing
     * is expanded or the pill is gone.
     */
    private fun trackOpenMenu(
        model: PaidPinnedChatUiModel?,
        list: List<PaidPinnedChatUiModel>
    ): Action? {
        val index = list.indexOfFirst { it.common.id == model?.common?.id }
        return if (index >= 0 && model != null) {
            Action.TrackPillInteraction(
                PaidPinnedChatTracker.PillInteractionAction.OPEN_MENU_OPTIONS,
                PaidPinnedChatTracker.PillInteractionData(
                    channelId = model.common.channelId,
                    position = index,
                    messageId = model.common.pinnedMessage.messageId
                )
            )
        } else {
            null
        }
    }

    /**
     * Only Expanded maps to true. distinctUntilChanged means a move between Compact, Default and
     * Hidden produces no new event.
     */
    private fun observeCommunityHighlight() {
        communityHighlightUpdater.highlightStateObserver().map {
            when (it) {
                CommunityHighlightState.Compact,
                CommunityHighlightState.Default -> {
                    false
                }

                CommunityHighlightState.Expanded -> {
                    true
                }

                CommunityHighlightState.Hidden -> {
                    false
                }
            }
        }.distinctUntilChanged()
            .directSubscribe { communityHighlightVisibleExpanded ->
                stateMachine.pushEvent(
                    Event.CommunityHighlightStateUpdated(
                        communityHighlightVisibleExpanded
                    )
                )
            }
    }

    /**
     * startWith(false) makes both sources emit at once, so combineLatest produces a first value of
     * true (shown) before either observer emits.
     */
    private fun observeChatComponentsVisibility() {
        Flowable.combineLatest(
            chatWidgetVisibilityObserver.chatDrawersVisibility(true).startWith(false),
            chatWidgetVisibilityObserver.messageInputComponentVisibility().startWith(false),
            { chatPickerVisible, messageInputVisible ->
                chatPickerVisible to messageInputVisible
            }
        ).map {
            // Example: an open drawer with hidden input gives (true, false), which maps to false
            // and hides the carousel.
            !it.first && !it.second
        }.distinctUntilChanged()
            .directSubscribe {
                stateMachine.pushEvent(Event.ChatPickersVisibilityUpdated(it))
            }
    }

    /**
     * The state is reduced to "a pill is expanded". Each change restarts the one-second interval
     * through switchMap, and the filter passes ticks only while that value is true. Moving
     * directly from one expanded pill to another does not change the value, so the running
     * interval keeps going.
     */
    private fun observeTimerForExpandedPin() {
        stateObserver().map { state ->
            state is State.Loaded && state.selectedPin != null
        }.distinctUntilChanged()
            .switchMap { shouldEmitEvent ->
                Flowable.interval(1, TimeUnit.SECONDS, mainThreadScheduler).map {
                    shouldEmitEvent
                }
            }.filter { it }
            .subscribeOn(mainThreadScheduler)
            .directSubscribe {
                stateMachine.pushEvent(Event.DecreaseSecond)
            }
    }

    /**
     * Bound as the adapter's click callback in UpdateCarousel.
     */
    internal fun updateItemSelected(selectedId: String) {
        stateMachine.pushEvent(Event.View.PinClicked(selectedId))
    }

    /**
     * Bound as the adapter's end callback in UpdateCarousel.
     */
    internal fun updateItemEnded(itemId: String) {
        stateMachine.pushEvent(Event.View.PinEnded(itemId))
    }

    /**
     * A null model gives a null SelectedPin. Callers use that null to mean collapsed.
     */
    private fun getSelectedPin(
        model: PaidPinnedChatUiModel?,
        helper: CheermotesHelper
    ): SelectedPin? {
        return model?.let {
            SelectedPin(
                selectedModel = it,
                selectedMessageSpan = getMessageSpan(it, helper),
                selectedRemainingSeconds = getRemainingSeconds(it)
            )
        }
    }

    /**
     * toSeconds truncates. Example: 10,500 ms left gives 10. An end time in the past gives a
     * negative value, which is clamped to 0.
     */
    private fun getRemainingSeconds(model: PaidPinnedChatUiModel): Long {
        val endTime = model.endTimeMillisecond
        val remaining = endTime - coreDateUtil.currentTimeInMillis
        return TimeUnit.MILLISECONDS.toSeconds(remaining).coerceAtLeast(0)
    }

    /**
     * The pinned message is rendered into a span. The cheermotes helper is passed only when pinned
     * cheers are enabled, so without the flag no cheermote helper is given.
     */
    private fun getMessageSpan(model: PaidPinnedChatUiModel, helper: CheermotesHelper): SpannedString {
        return chatMessageSpanFactory.parseChatMessageTokens(
            activity,
            model.common.pinnedMessage,
            true,
            false,
            WebViewSource.Other,
            null,
            followerEmotes = emptySet(),
            messageId = model.common.pinnedMessage.messageId,
            cheermotesHelper = if (pogCheerExperiment.enablePinnedCheers()) {
                helper
            } else {
                null
            }
        )
    }

    /**
     * The author id must parse as an Int. A missing or non-numeric id produces no action. The
     * author's user name fills both username and displayName.
     */
    private fun showUserIfSelected(model: PaidPinnedChatUiModel?): Action? {
        val userId = model?.common?.author?.authorUserId?.toIntOrNull()
        return if (model != null && userId != null) {
            Action.SendChatRequest(
                ChatRequest.ShowUserActions(
                    ChatMessageUser(
                        userId = userId,
                        username = model.common.author.authorUserName,
                        displayName = model.common.author.authorUserName,
                    ),
                    model.common.pinnedMessage.messageId,
                    model.common.pinnedMessage.messageText
                )
            )
        } else {
            null
        }
    }

    /**
     * An impression is sent for the first non-empty list, or when a non-empty list changes size.
     * Example: a list goes from 3 pins to 3 different pins, so no impression. Going to 4 pins
     * sends one with size 4. Going to an empty list sends none. The channel id comes from the
     * first pin.
     */
    private fun trackPillImpression(
        newList: List<PaidPinnedChatUiModel>,
        previous: List<PaidPinnedChatUiModel>?
    ): Action? {
        return if ((previous == null && newList.isNotEmpty()) || (previous != null && newList.isNotEmpty() && newList.size != previous.size)) {
            Action.TrackPillImpression(
                PaidPinnedChatTracker.PillImpressionData(newList[0].common.channelId, newList.size, null)
            )
        } else {
            null
        }
    }

    /**
     * Returns null on a collapse, so no expand is tracked. index is the pill's position in the
     * updated list.
     */
    private fun trackPillExpand(model: PaidPinnedChatUiModel?, index: Int): Action? {
        return model?.let {
            Action.TrackPillInteraction(
                PaidPinnedChatTracker.PillInteractionAction.EXPAND,
                PaidPinnedChatTracker.PillInteractionData(
                    model.common.channelId,
                    index,
                    model.common.pinnedMessage.messageId
                )
            )
        }
    }
}
