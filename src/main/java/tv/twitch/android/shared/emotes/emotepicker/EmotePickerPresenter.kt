/*
 * Builds and drives an emote picker. It merges the frequently used emotes, the current channel's
 * owner, follower and subscriber emotes, and the user's other emote sets into an ordered list of
 * UI sets. A state machine then turns each change into actions that bind the adapter, inflate or
 * detach the view and toggle back-press handling. View events wired up in attach become either
 * state-machine events (scroll, section taps) or outward EmotePickerEvents that a host reads
 * through emotePickerEventObserver. refreshAndShowEmoteSets is the entry point: subscribing opens
 * the picker, and each combined emission replaces the shown sets.
 */
package tv.twitch.android.shared.emotes.emotepicker

import androidx.annotation.IntRange
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressManager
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
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.LoggedInUserInfoProvider
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.emotes.EmoteModelAssetType
import tv.twitch.android.models.emotes.EmoteModelType
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.models.emotes.EmoteSet.FrequentlyUsedEmoteSet
import tv.twitch.android.provider.experiments.helpers.AnimatedEmotesExperiment
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.emotes.emotemodifierpicker.ModifiedEmotePickerPresenter
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter.Action.DetachView
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter.Action.DisableBackPress
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter.Action.EnableBackPress
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter.Action.InflateView
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter.EmotePickerEvent.DeleteTextRequested
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter.EmotePickerEvent.EmoteSelected
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter.EmotePickerEvent.ShowKeyboardRequested
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter.UpdateEvent.AnimatedEmotesSettingsChanged
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter.UpdateEvent.CloseEmotePicker
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter.UpdateEvent.EmoteSectionScrolledOnto
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter.UpdateEvent.EmoteSectionSelected
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter.UpdateEvent.NewEmoteSets
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter.UpdateEvent.OpenEmotePicker
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerViewDelegate.Event.DeleteButtonClicked
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerViewDelegate.Event.EmoteSectionSelectedEvent
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerViewDelegate.Event.OnShowKeyboardClicked
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerViewDelegate.Event.ScrolledToPosition
import tv.twitch.android.shared.emotes.emotepicker.adapter.EmotePickerAdapterBinder
import tv.twitch.android.shared.emotes.emotepicker.adapter.EmotePickerAdapterSection
import tv.twitch.android.shared.emotes.emotepicker.models.ClickedEmote
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteClickedEvent
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteHeaderUiModel
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteImageDescriptor
import tv.twitch.android.shared.emotes.emotepicker.models.EmotePickerSection
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteUiModel
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteUiSet
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.LockedEmoteUpsellPresenter
import tv.twitch.android.shared.emotes.models.EmoteMessageInput
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesPresenterUtils
import tv.twitch.android.util.Optional
import tv.twitch.android.util.async
import tv.twitch.android.util.ifNotNull
import tv.twitch.android.util.safeSubscribe

/**
 * Presenter whose view state is EmotePickerState. The view delegate is created and removed through
 * viewFactory in response to state-machine actions.
 */
class EmotePickerPresenter @Inject constructor(
    private val adapterBinder: EmotePickerAdapterBinder,
    private val emoteFetcher: EmoteFetcher,
    private val lockedEmoteUpsellPresenter: LockedEmoteUpsellPresenter,
    private val modifiedEmotePickerPresenter: ModifiedEmotePickerPresenter,
    private val emotePickerTracker: EmotePickerTracker,
    private val animatedEmotesPresenterUtils: AnimatedEmotesPresenterUtils,
    private val loggedInUserInfoProvider: LoggedInUserInfoProvider,
    private val availabilityTracker: AvailabilityTracker,
    private val animatedEmotesExperiment: AnimatedEmotesExperiment,
    private val backPressManager: BackPressManager,
    private val viewFactory: EmotePickerViewDelegateFactory
) : RxPresenter<EmotePickerPresenter.EmotePickerState, EmotePickerViewDelegate>() {

    /**
     * Kept so the back-press callback can reach the view. It stays null until attach runs, and the
     * callback's safe call tolerates that.
     */
    private var viewDelegate: EmotePickerViewDelegate? = null

    /**
     * Starts closed with no sets and the frequently used tab selected. Events are reduced by
     * createEmotePickerState, and the actions it returns run in actionHandler.
     */
    private val stateMachine = StateMachine(
        initialState = EmotePickerState(
            isOpen = false,
            scrollPosition = null,
            channelEmotesVisible = false,
            selectedEmotePickerSection = EmotePickerSection.FREQUENTLY_USED,
            emoteSets = emptyList()
        ),
        actionHandler = ::actionHandler,
        processor = ::createEmotePickerState
    )

    /**
     * Carries events meant for the host (emote chosen, delete, keyboard, hide request), as opposed
     * to internal state updates.
     */
    private val presenterEventDispatcher = EventDispatcher<EmotePickerEvent>()

    /**
     * Holds the subscription made by the latest refreshAndShowEmoteSets call, so a new refresh is
     * assigned over the previous one.
     */
    private var disposable: Disposable? by AutoDisposeProperty()

    init {
        // Lets the presenter attach to whatever view the factory inflates.
        registerWithContainer(viewFactory)
        // State emissions from the machine become this presenter's state.
        registerStateMachine(stateMachine)
        // Each new state is rendered on the attached view delegate.
        renderViewOnStateChange()
        // The upsell card and the modifier picker follow this presenter's lifecycle events,
        // including onDestroy.
        registerSubPresentersForLifecycleEvents(lockedEmoteUpsellPresenter, modifiedEmotePickerPresenter)
    }

    override fun attach(viewDelegate: EmotePickerViewDelegate) {
        super.attach(viewDelegate)
        // The adapter is bound on every attach, because each inflate may yield a fresh view
        // delegate.
        viewDelegate.bindAdapter(adapterBinder.adapter)
        this.viewDelegate = viewDelegate
        lockedEmoteUpsellPresenter.setViewDelegateContainer(viewDelegate.lockedEmoteUpsellContainer)

        // Only SUBSCRIPTION_FLOW_STARTED is acted on. It asks the host to hide the picker so the
        // subscription flow is not covered; other upsell events are ignored.
        lockedEmoteUpsellPresenter.eventObservable.directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                LockedEmoteUpsellPresenter.LockedEmoteUpsellEvents.SUBSCRIPTION_FLOW_STARTED -> {
                    presenterEventDispatcher.pushEvent(EmotePickerEvent.HideEmotePickerWidgetRequested)
                }
                else -> {}
            }
        }

        // Maps a scroll position to the section it falls in. Positions without an
        // EmotePickerAdapterSection fall back to FREQUENTLY_USED. distinctUntilChanged means
        // scrolling within one section pushes a single event, not one per position.
        viewDelegate.eventObserver()
            .ofType(ScrolledToPosition::class.java)
            .map {
                (adapterBinder.adapter.sectionForPosition(it.position) as? EmotePickerAdapterSection)
                    ?.emotePickerSection ?: EmotePickerSection.FREQUENTLY_USED
            }
            .distinctUntilChanged()
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                stateMachine.pushEvent(EmoteSectionScrolledOnto(it))
            }

        // Keyboard and delete taps are not state changes; they are forwarded to the host as-is.
        viewDelegate.eventObserver()
                .ofType(OnShowKeyboardClicked::class.java)
                .directSubscribe(DisposeOn.VIEW_DETACHED) {
                    presenterEventDispatcher.pushEvent(ShowKeyboardRequested)
                }

        viewDelegate.eventObserver()
            .ofType(DeleteButtonClicked::class.java)
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                presenterEventDispatcher.pushEvent(DeleteTextRequested)
            }

        // A tab tap becomes an EmoteSectionSelected event, which the reducer turns into a scroll
        // position.
        viewDelegate.eventObserver()
            .ofType(EmoteSectionSelectedEvent::class.java)
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                stateMachine.pushEvent(EmoteSectionSelected(it.section))
            }

        // Clicks from the main grid and from the modifier picker share one handler, so a chosen
        // modified variant is sent to the host just like a normal emote.
        Flowable.merge(adapterBinder.clickedEmoteEvents, modifiedEmotePickerPresenter.getClickEvents())
            .directSubscribeForEmoteClickedEvents(viewDelegate)
    }

    /**
     * Starts emote fetching and the animated-emotes setting listener each time the presenter
     * becomes active. The listener is disposed on INACTIVE, so it is subscribed again on every
     * activation.
     */
    override fun onActive() {
        super.onActive()

        emoteFetcher.fetchAndSubscribeForLatestEmotes()
        subscribeToAnimatedEmotesSettingChanges()
    }

    /**
     * The stream the host listens to for EmotePickerEvent values.
     */
    fun emotePickerEventObserver() = presenterEventDispatcher.eventObserver()

    fun allowEmoteSetRequests() {
        emoteFetcher.allowEmoteSetRequests()
    }

    private fun subscribeToAnimatedEmotesSettingChanges() {
        loggedInUserInfoProvider.getAnimatedEmotesEnabledSettingObservable()
            .asyncSubscribe(DisposeOn.INACTIVE) {
                stateMachine.pushEvent(AnimatedEmotesSettingsChanged)
            }
    }

    /**
     * The fetcher is cleaned up only after the base class has handled destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        emoteFetcher.cleanup()
    }

    /**
     * Call with the chat channel (null when there is none) and the source used in tracking
     * metadata. An upsell card left from an earlier session is hidden before new data loads.
     */
    fun refreshAndShowEmoteSets(channelId: Int?, emotePickerSource: EmotePickerSource) {
        lockedEmoteUpsellPresenter.hide()

        // A Single turned into a Flowable, so the frequent set is emitted once and then reused by
        // every later combination.
        val frequentEmotesFlowable = createFrequentEmoteSingle(
            channelId = channelId,
            emotePickerSource = emotePickerSource
        ).toFlowable()

        val allEmoteSetsFlowable = createAllEmoteSetsFlowable(
            channelId = channelId,
            emotePickerSource = emotePickerSource
        )

        // Nothing is emitted until both sources have produced a value. After that, every new
        // emission of the all-sets stream is recombined with the one frequent set.
        val emoteSetsFlowable = Flowable.combineLatest(frequentEmotesFlowable, allEmoteSetsFlowable,
            BiFunction<EmoteUiSet, Pair<EmoteUiSet?, List<EmoteUiSet>>, Pair<List<EmoteUiSet>, Boolean>> {
                    frequentEmoteSet,
                    (channelEmoteSet, unlockedEmoteSets) ->
                mapEmoteSets(frequentEmoteSet, channelEmoteSet, unlockedEmoteSets)
            })

        // doOnSubscribe pushes OpenEmotePicker, so the view is inflated and back press is enabled
        // before any data arrives. A failure is reported as Unavailable with the throwable's
        // message, and the picker stays open with its last sets.
        disposable = emoteSetsFlowable.async()
            .doOnSubscribe { stateMachine.pushEvent(OpenEmotePicker) }
            .safeSubscribe(
                onNext = { (emoteSets, isChannelEmotesIncluded) ->
                    updateOnNewEmoteSets(emoteSets, isChannelEmotesIncluded)
                },
                onError = { throwable ->
                    availabilityTracker.trackAvailability(AvailabilityComponent.EmotePicker, Availability.Unavailable(throwable.message))
                }
            )
    }

    /**
     * Fixes the section order: frequent first, then the channel set if present, then the rest. For
     * example, frequent F, channel C and others [A, B] give ([F, C, A, B], true). With no channel
     * set the result is ([F, A, B], false). The reducer's section-tap offsets rely on F always
     * being first.
     */
    private fun mapEmoteSets(
        frequentEmoteSet: EmoteUiSet,
        channelEmoteSet: EmoteUiSet?,
        unlockedEmoteSets: List<EmoteUiSet>
    ): Pair<List<EmoteUiSet>, Boolean> {
        val emoteSets = mutableListOf(frequentEmoteSet)

        channelEmoteSet?.let { emoteSets.add(it) }

        emoteSets.addAll(unlockedEmoteSets)

        return Pair(emoteSets, channelEmoteSet != null)
    }

    private fun updateOnNewEmoteSets(emotes: List<EmoteUiSet>, isChannelEmotesIncluded: Boolean) {
        // The sets reach the state before availability is reported, and Available is reported on
        // every emission, not just the first.
        stateMachine.pushEvent(NewEmoteSets(emotes, isChannelEmotesIncluded))
        availabilityTracker.trackAvailability(AvailabilityComponent.EmotePicker, Availability.Available)
    }

    fun hide() {
        // Closing goes through the state machine so back press is disabled and the view detached
        // in one step.
        stateMachine.pushEvent(CloseEmotePicker)
    }

    private fun disableBackPress() {
        backPressManager.disableBackPressFor(this)
    }

    private fun enableBackPress() {
        // On back press the view handles it first, then the host is asked to hide the picker. The
        // callback does not push CloseEmotePicker itself.
        backPressManager.enableBackPressFor(this) {
            viewDelegate?.onBackPressed()
            presenterEventDispatcher.pushEvent(EmotePickerEvent.HideEmotePickerWidgetRequested)
        }
    }

    /**
     * Handles both tap kinds for emotes from either grid, and the subscription ends when the view
     * detaches.
     */
    private fun Flowable<EmoteClickedEvent>.directSubscribeForEmoteClickedEvents(
        delegate: EmotePickerViewDelegate
    ) {
        directSubscribe(DisposeOn.VIEW_DETACHED) { clickEvent ->
            val clickedEmote = clickEvent.clickedEmote

            when {
                // A tap on an unlocked emote is recorded by the fetcher (which feeds frequently
                // used) and sent to the host as message input. A tap on a locked emote opens the
                // upsell card for that emote, its channel and its lock type.
                clickEvent is EmoteClickedEvent.Click -> {
                    when (clickedEmote) {
                        is ClickedEmote.Unlocked -> {
                            emoteFetcher.emoteClicked(clickedEmote.emote)
                            presenterEventDispatcher.pushEvent(EmoteSelected(clickedEmote.emoteMessageInput))
                        }
                        is ClickedEmote.Locked -> {
                            lockedEmoteUpsellPresenter.startWithLockedEmote(
                                emoteId = clickedEmote.emoteId,
                                emoteToken = clickedEmote.token,
                                channelId = clickedEmote.channelId,
                                type = clickedEmote.type
                            )
                        }
                    }
                }
                // A long press does something only for modifiable unlocked emotes; long presses on
                // locked or plain emotes are ignored.
                clickEvent is EmoteClickedEvent.LongClick -> {
                    if (clickedEmote.isModifiableEmote() && clickedEmote is ClickedEmote.Unlocked) {
                        // The modifier picker is attached on demand to the nested view delegate
                        // rather than in attach.
                        modifiedEmotePickerPresenter.attach(delegate.modifiedEmotePickerViewDelegate)
                        // Each variant gets a UI model whose icon comes from its asset type alone,
                        // so variants never show the modifiable marker.
                        val modifiableEmotes = clickedEmote.modifiedEmotes.map { emote ->
                            EmoteUiModel(
                                id = emote.emote.id,
                                clickedEmote = emote,
                                assetType = emote.emote.assetType,
                                emoteImageDescriptor = getEmoteDescriptorBasedOnAssetType(emote.emote.assetType)
                            )
                        }
                        modifiedEmotePickerPresenter.loadEmotes(modifiableEmotes)
                        delegate.displayModifiedEmotePicker(clickEvent.emoteView)
                        // Tracking happens only when metadata exists. Models built by
                        // createUnlockedGenericEmoteUiModel do not pass any.
                        clickedEmote.trackingMetadata?.let {
                            emotePickerTracker.trackLongClickEvent(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Combines the user's emote sets (a stream) with the channel's follower set and subscriber
     * sets (each emitted once). It returns the channel section, or null, plus the UI sets for
     * everything else. Sets are merged per owner first, then the channel's own set is moved to the
     * front so it can be peeled off.
     */
    private fun createAllEmoteSetsFlowable(
        channelId: Int?,
        emotePickerSource: EmotePickerSource
    ) : Flowable<Pair<EmoteUiSet?, List<EmoteUiSet>>> {
        val allUserEmotesFlowable = emoteFetcher.getAllUserEmotesObservable()
        val followerEmoteSetFlowable = emoteFetcher.getFollowerEmoteSet(channelId).toFlowable()
        val subscriberEmoteSetsFlowable = emoteFetcher.getChannelEmotesForSubscription(
            channelId = channelId
        ).toFlowable()

        return Flowable.combineLatest<List<EmoteSet>, Optional<EmoteSet.OwnerEmoteSet>, Optional<List<EmoteSet.OwnerEmoteSet>>, Pair<EmoteUiSet?, List<EmoteUiSet>>>(
            allUserEmotesFlowable,
            followerEmoteSetFlowable,
            subscriberEmoteSetsFlowable
        ) { unreducedEmoteSets, followerEmoteSet, subscriberEmoteSet ->
            val sortedUnreducedEmoteSets = reduceEmoteSets(unreducedEmoteSets)
                .let { emoteSets ->
                    sortedEmoteSets(emoteSets, channelId)
                }

            val firstEmoteSetOwnerId = (sortedUnreducedEmoteSets.firstOrNull() as? EmoteSet.OwnerEmoteSet)?.emoteOwner?.id
            // The explicit null check stops a null channelId from matching an owner whose id is
            // also null.
            val firstEmoteSetIsChannel = channelId != null && firstEmoteSetOwnerId == channelId

            // Example: with channelId 42 and sorted sets [owner 42, owner 7, generic], owner 42's
            // set becomes the unlocked channel emotes and [owner 7, generic] remain. Without a
            // match, nothing is peeled off.
            val (unlockedEmotes, emoteSets) = if (firstEmoteSetIsChannel) {
                sortedUnreducedEmoteSets.firstOrNull() as? EmoteSet.OwnerEmoteSet to sortedUnreducedEmoteSets.drop(1)
            } else {
                null to sortedUnreducedEmoteSets
            }

            // Locked follower and subscriber emotes go into this section even when the user has no
            // unlocked emotes from the channel.
            val channelEmoteSet = createChannelEmoteUiSet(
                unlockedEmotes = unlockedEmotes,
                followerEmoteSet = followerEmoteSet,
                subscriberEmoteSetList = subscriberEmoteSet,
                channelId = channelId,
                emotePickerSource = emotePickerSource
            )

            // The remaining sets keep the order produced by reduceEmoteSets and the stable
            // channel-first sort.
            channelEmoteSet to emoteSets.map { mapToEmoteUiSet(it, channelId, emotePickerSource) }
        }
    }

    /**
     * The section owner is taken from the unlocked set, else the follower set, else the first
     * subscriber set. A section is built only when both channelId and an owner are available.
     */
    private fun createChannelEmoteUiSet(
        unlockedEmotes: EmoteSet.OwnerEmoteSet?,
        followerEmoteSet: Optional<EmoteSet.OwnerEmoteSet>,
        subscriberEmoteSetList: Optional<out List<EmoteSet.OwnerEmoteSet>>,
        channelId: Int?,
        emotePickerSource: EmotePickerSource
    ): EmoteUiSet? {
        val emoteOwner = unlockedEmotes?.emoteOwner
            ?: followerEmoteSet.get()?.emoteOwner
            ?: subscriberEmoteSetList.get()?.firstOrNull()?.emoteOwner

        val unlockedOwnerEmoteSetId = unlockedEmotes?.setId

        return ifNotNull(channelId, emoteOwner) { ownerChannelId, owner ->
            val allEmotes = mutableListOf<Pair<EmoteModel, EmoteImageDescriptor>>()

            followerEmoteSet.ifPresent { emoteSet ->
                allEmotes.addAll(emoteSet.emotes.map { it to EmoteImageDescriptor.HEART })
            }
            subscriberEmoteSetList.ifPresent { subscriberEmoteSet ->
                allEmotes.addAll(subscriberEmoteSet.flatMap { emoteSet ->
                    emoteSet.emotes.map { it to EmoteImageDescriptor.LOCKED }
                })
            }
            unlockedEmotes?.let { emoteSet ->
                emoteSet.emotes?.map { allEmotes.add(it to EmoteImageDescriptor.NONE) }
            }

            // The sort puts NONE before HEART and LOCKED when type and asset type tie. The id
            // filter below then keeps the first copy, so an emote the user owns shows unlocked
            // rather than locked.
            val sortedEmotes = allEmotes.sortedEmotes()

            val uniqueEmotes = mutableSetOf<String>()
            // A set's add returns false for an id already seen, which drops later duplicates. For
            // example, [e1/NONE, e1/LOCKED, e2/LOCKED] becomes [e1/NONE, e2/LOCKED].
            val distinctSortedEmotes = sortedEmotes.filter {
                uniqueEmotes.add(it.first.id)
            }

            val sortedEmoteUiModels = distinctSortedEmotes.map {
                val order = it.second

                // Locked and heart emotes open the upsell on tap, with the lock type taken from
                // the tag: HEART becomes FOLLOWER and LOCKED becomes SUBSCRIPTIONS. Emotes tagged
                // NONE become normal unlocked models carrying the unlocked set's id.
                when (order) {
                    EmoteImageDescriptor.LOCKED, EmoteImageDescriptor.HEART -> EmoteUiModel(
                        id = it.first.id,
                        clickedEmote = ClickedEmote.Locked(
                            channelId = ownerChannelId,
                            emoteId = it.first.id,
                            token = it.first.token,
                            type = if (order == EmoteImageDescriptor.HEART) {
                                EmoteModelType.FOLLOWER
                            } else {
                                EmoteModelType.SUBSCRIPTIONS
                            }
                        ),
                        assetType = it.first.assetType,
                        emoteImageDescriptor = order
                    )
                    else -> createUnlockedOwnerEmoteUiModel(
                        emote = it.first as EmoteModel.WithOwner,
                        channelId = ownerChannelId,
                        setId = unlockedOwnerEmoteSetId,
                        emotePickerSource = emotePickerSource,
                        isFrequentlyUsed = false
                    )
                }
            }

            // The header is marked channel-locked only when the owner is this channel and a
            // follower set was returned.
            EmoteUiSet(
                header = EmoteHeaderUiModel.EmoteHeaderNamedUiModel(
                    name = owner.login,
                    displayName = owner.displayName,
                    url = owner.profileUrl,
                    hasHeader = true,
                    isChannelLocked = owner.id == ownerChannelId && followerEmoteSet.isPresent
                ),
                emotes = sortedEmoteUiModels
            )
        }
    }

    /**
     * Converts one non-channel set into a UI section. The header depends on the set kind: owner
     * sets get a named header, the frequent set gets a title without toggle, the set with id "0"
     * gets the Twitch emotes title, and any other set gets the unlocked emotes title. The last two
     * carry the ALL section type.
     */
    private fun mapToEmoteUiSet(
        emoteSet: EmoteSet,
        channelId: Int?,
        emotePickerSource: EmotePickerSource
    ): EmoteUiSet {
        val sectionHeader = when {
            emoteSet is EmoteSet.OwnerEmoteSet -> EmoteHeaderUiModel.EmoteHeaderNamedUiModel(
                name = emoteSet.emoteOwner.login,
                displayName = emoteSet.emoteOwner.displayName,
                url = emoteSet.emoteOwner.profileUrl,
                hasHeader = true,
                isChannelLocked = false
            )
            emoteSet is FrequentlyUsedEmoteSet -> EmoteHeaderUiModel.EmoteHeaderStringResUiModel(
                titleRes = R.string.emote_picker_frequently_used,
                hasToggleOption = false,
                emotePickerSectionType = EmotePickerSection.FREQUENTLY_USED
            )
            emoteSet is EmoteSet.GenericEmoteSet && emoteSet.setId == "0" -> EmoteHeaderUiModel.EmoteHeaderStringResUiModel(
                titleRes = R.string.emote_picker_twitch_emotes,
                hasToggleOption = true,
                emotePickerSectionType = EmotePickerSection.ALL
            )
            else -> EmoteHeaderUiModel.EmoteHeaderStringResUiModel(
                titleRes = R.string.emote_picker_unlocked_emotes,
                hasToggleOption = true,
                emotePickerSectionType = EmotePickerSection.ALL
            )
        }

        // Marks each emote's message input as coming from the frequently used row.
        val isFrequentlyUsed = emoteSet is FrequentlyUsedEmoteSet

        // Frequently used emotes keep their order, all other sets get sorted
        val sortedEmoteSet = emoteSet.emotes
            .map { it to EmoteImageDescriptor.NONE }
            .let { if (isFrequentlyUsed) it else it.sortedEmotes() }
            .map {
                // Owner emotes keep set, channel and source for tracking; generic emotes carry no
                // tracking data.
                when (val emote = it.first) {
                    is EmoteModel.Generic -> createUnlockedGenericEmoteUiModel(emote, isFrequentlyUsed)
                    is EmoteModel.WithOwner -> createUnlockedOwnerEmoteUiModel(
                        emote = emote,
                        setId = emoteSet.setId,
                        channelId = channelId,
                        emotePickerSource = emotePickerSource,
                        isFrequentlyUsed = isFrequentlyUsed
                    )
                }
            }

        return EmoteUiSet(sectionHeader, sortedEmoteSet)
    }

    /**
     * Builds an unlocked model whose message input uses the emote token as its code. Modified
     * variants become unlocked entries without tracking and never flagged as recently used. An
     * emote with any variants shows the MODIFIABLE marker in place of its animated or plain icon.
     */
    private fun createUnlockedOwnerEmoteUiModel(
        emote: EmoteModel.WithOwner,
        setId: String?,
        channelId: Int?,
        emotePickerSource: EmotePickerSource,
        isFrequentlyUsed: Boolean
    ) = EmoteUiModel(
        id = emote.id,
        clickedEmote = ClickedEmote.Unlocked(
            emote = emote,
            emoteMessageInput = EmoteMessageInput(
                code = emote.token,
                id = emote.id,
                isFromRecentlyUsed = isFrequentlyUsed
            ),
            trackingMetadata = EmotePickerTrackingMetadata(
                emoteId = emote.id,
                emoteSetId = setId,
                emoteOwnerId = emote.ownerId,
                chatChannelId = channelId,
                emotePickerSource = emotePickerSource
            ),
            modifiedEmotes = emote.modifiedEmotes.map {
                ClickedEmote.Unlocked(
                    emote = it,
                    emoteMessageInput = EmoteMessageInput(
                        code = it.token,
                        id = it.id,
                        isFromRecentlyUsed = false
                    )
                )
            }
        ),
        assetType = emote.assetType,
        emoteImageDescriptor = if (emote.modifiedEmotes.isNotEmpty()) {
            EmoteImageDescriptor.MODIFIABLE
        } else {
            getEmoteDescriptorBasedOnAssetType(emote.assetType)
        }
    )

    /**
     * Generic emotes are built without modified variants or tracking metadata. Their icon depends
     * only on the asset type.
     */
    private fun createUnlockedGenericEmoteUiModel(
        emote: EmoteModel.Generic,
        isFrequentlyUsed: Boolean
    ) = EmoteUiModel(
        id = emote.id,
        clickedEmote = ClickedEmote.Unlocked(
            emote = emote,
            emoteMessageInput = EmoteMessageInput(
                code = emote.token,
                id = emote.id,
                isFromRecentlyUsed = isFrequentlyUsed
            )
        ),
        assetType = emote.assetType,
        emoteImageDescriptor = getEmoteDescriptorBasedOnAssetType(emote.assetType)
    )

    /**
     * Fetches the frequent emotes for the channel and maps them through the same path as other
     * sets, which keeps their order unsorted.
     */
    private fun createFrequentEmoteSingle(
        channelId: Int?,
        emotePickerSource: EmotePickerSource
    ): Single<EmoteUiSet> {
        return emoteFetcher.getFrequentlyUsedEmotes(
            channelId = channelId
        ).map { mapToEmoteUiSet(it, channelId, emotePickerSource) }
    }

    /**
     * Pure reducer from state and event to the next state plus optional side-effect actions.
     * requiresLayoutChange is true only for NewEmoteSets, and scrollPosition is cleared by any
     * event that does not request a jump.
     */
    private fun createEmotePickerState(
        state: EmotePickerState,
        event: UpdateEvent
    ): StateAndAction<EmotePickerState, Action> {
        return when (event) {
            is NewEmoteSets -> state.copy(
                emoteSets = event.emotes,
                channelEmotesVisible = event.isChannelEmotesIncluded,
                scrollPosition = null,
                requiresLayoutChange = true
            ) + Action.BindEmotes(event.emotes)
            is EmoteSectionScrolledOnto -> state.copy(
                selectedEmotePickerSection = event.section,
                scrollPosition = null,
                requiresLayoutChange = false
            ).noAction()
            // When the animated setting changes, only the ANIMATED and NONE icons are recomputed.
            // HEART, LOCKED and MODIFIABLE markers stay, and the adapter is rebound with the
            // updated sets.
            AnimatedEmotesSettingsChanged -> {
                val updatedEmoteSets = state.emoteSets.map { section ->
                    section.copy(
                        emotes = section.emotes.map { emote ->
                            when (emote.emoteImageDescriptor) {
                                EmoteImageDescriptor.ANIMATED,
                                EmoteImageDescriptor.NONE -> emote.copy(
                                    emoteImageDescriptor = getEmoteDescriptorBasedOnAssetType(emote.assetType)
                                )
                                else -> emote
                            }
                        }
                    )
                }
                state.copy(
                    emoteSets = updatedEmoteSets,
                    requiresLayoutChange = false
                ) + Action.BindEmotes(updatedEmoteSets)
            }
            // Opening enables back press before inflating the view.
            OpenEmotePicker -> state.copy(isOpen = true) + EnableBackPress + InflateView
            // Closing clears any pending scroll and, through its actions, turns off back handling
            // and removes the view.
            CloseEmotePicker -> state.copy(
                isOpen = false,
                scrollPosition = null,
                requiresLayoutChange = false
            ) + DisableBackPress + DetachView
            is EmoteSectionSelected -> {
                // Reads sections[0] as the frequently used section, which holds because
                // mapEmoteSets always puts that set first. If the adapter has no sections yet,
                // the selection is ignored. For example, 5 frequent emotes plus a header gives
                // sizeWithHeader() = 6.
                val frequentConst = adapterBinder.adapter.getSections().firstOrNull()?.sizeWithHeader()
                    ?: return state.noAction()
                // The "all" section starts after the frequently used section and every named owner section
                var unlockedOffset = frequentConst

                // Example: a frequent section of 6 rows followed by named sections of 11 and 4
                // rows makes unlockedOffset 6 + 11 + 4 = 21.
                adapterBinder.adapter.getSections()
                    .map { it as EmotePickerAdapterSection }
                    .filter { it.isNamedEmoteHeader() }
                    .forEach { unlockedOffset += it.sizeWithHeader() }

                // With those numbers, FREQUENTLY_USED scrolls to 0, CHANNEL to 6 (right after the
                // frequent section) and ALL to 21.
                state.copy(
                    scrollPosition = when (event.section) {
                        EmotePickerSection.FREQUENTLY_USED -> 0
                        EmotePickerSection.CHANNEL -> frequentConst
                        EmotePickerSection.ALL -> unlockedOffset
                    },
                    selectedEmotePickerSection = event.section,
                    requiresLayoutChange = false
                ).noAction()
            }
        }
    }


    /**
     * Merges all sets of one owner into a single set. Groups keep the order in which owners first
     * appear, since mutableMapOf keeps insertion order. Emotes are concatenated in set-id order,
     * but the kept set id is that of the group's first set in input order. Example: owner 7 with
     * sets "b": [x] and "a": [y] becomes one set "b" with [y, x].
     */
    private fun reduceEmoteOwnerSets(emoteSets: List<EmoteSet.OwnerEmoteSet>): List<EmoteSet> {
        val newEmoteSet = mutableListOf<EmoteSet>()
        val map = mutableMapOf<Int?, MutableList<EmoteSet.OwnerEmoteSet>>()

        emoteSets.forEach { emoteSet ->
            map.getOrPut(emoteSet.emoteOwner.id) { mutableListOf() }.let { list ->
                list.add(emoteSet)
            }
        }

        map.values.forEach { emoteSetList ->
            val setList = emoteSetList.sortedBy { it.setId }

            setList.flatMap { it.emotes }.let { emotes ->
                val setId = emoteSetList[0].setId

                emoteSetList[0].emoteOwner.let { emoteOwner ->
                    newEmoteSet.add(EmoteSet.OwnerEmoteSet(emoteOwner, setId, emotes))
                }
            }
        }

        return newEmoteSet
    }

    /**
     * Runs side effects for actions returned by the reducer. Only here does the presenter touch
     * the adapter, the view factory and the back-press manager.
     */
    private fun actionHandler(action: PresenterAction) {
        when (action) {
            is Action.BindEmotes -> adapterBinder.bindItems(action.emotes)
            is Action.DisableBackPress -> disableBackPress()
            is Action.EnableBackPress -> enableBackPress()
            is Action.InflateView -> viewFactory.inflate()
            is Action.DetachView -> viewFactory.detach()
        }
    }

    /**
     * Owner sets are merged per owner. All non-owner sets whose id is not "0" are folded into one.
     * Sets with id "0" are kept as they are. The result is ordered owner sets, then the merged
     * set, then the "0" sets.
     */
    private fun reduceEmoteSets(emoteSets: List<EmoteSet>): List<EmoteSet> {
        val (ownerSets, unownedSets) = emoteSets.partition { it is EmoteSet.OwnerEmoteSet }
        val (unlockedSets, nonUnlockedSets) = unownedSets.partition { it.setId != "0" }
        val reducedEmoteOwnerSets = reduceEmoteOwnerSets(ownerSets.map { it as EmoteSet.OwnerEmoteSet })
        val reducedUnlockedSet = reduceUnlockedEmoteSets(unlockedSets.map { it as EmoteSet.GenericEmoteSet })

        val reducedEmoteSets = mutableListOf<EmoteSet>()
        reducedEmoteSets.addAll(reducedEmoteOwnerSets)
        reducedUnlockedSet?.let {
            reducedEmoteSets.add(it)
        }
        reducedEmoteSets.addAll(nonUnlockedSets)

        return reducedEmoteSets
    }

    /**
     * Returns null for an empty list because reduce throws on an empty collection. Otherwise the
     * merged set keeps the first set's id and joins all emotes in list order.
     */
    private fun reduceUnlockedEmoteSets(emoteSets: List<EmoteSet.GenericEmoteSet>) : EmoteSet? {
        if (emoteSets.isEmpty()) {
            return null
        }

        return emoteSets.reduce { acc, emoteSet ->
            EmoteSet.GenericEmoteSet(acc.setId, acc.emotes + emoteSet.emotes)
        }
    }

    /**
     * Kotlin's sortedWith is stable, so this only moves the current channel's owner set to the
     * front and leaves all other sets in order. When channelId is null, owner sets with a null id
     * also count as the channel here, which is why the caller re-checks channelId.
     */
    private fun sortedEmoteSets(
        emoteSets: List<EmoteSet>,
        channelId: Int?
    ): List<EmoteSet> {
        // The current channel's owner set goes first
        return emoteSets.sortedWith { i1, i2 ->
            val firstIsChannel = i1 is EmoteSet.OwnerEmoteSet && i1.emoteOwner.id == channelId
            val secondIsChannel = i2 is EmoteSet.OwnerEmoteSet && i2.emoteOwner.id == channelId
            when {
                firstIsChannel == secondIsChannel -> 0
                firstIsChannel -> -1
                else -> 1
            }
        }
    }

    /**
     * Sorts by emote type (follower, subscription, bits, other). With the animated-emotes
     * experiment on, it then puts animated before static before unknown. Finally it puts unlocked
     * (NONE and similar) before HEART and LOCKED, since the descending descriptor order ranks 1
     * above 0.
     */
    private fun List<Pair<EmoteModel, EmoteImageDescriptor>>.sortedEmotes() : List<Pair<EmoteModel, EmoteImageDescriptor>> {
        val baseComparator: Comparator<Pair<EmoteModel, EmoteImageDescriptor>> = compareBy {
            getOrderForEmoteType(it.first.type)
        }

        val sortingComparator: Comparator<Pair<EmoteModel, EmoteImageDescriptor>> = if (animatedEmotesExperiment.isAnimatedEmotesFeatureEnabled()) {
            baseComparator
                .thenBy { getOrderForEmoteAssetType(it.first.assetType) }
                .thenByDescending { getOrderForEmoteImageDescriptor(it.second) }
        } else {
            baseComparator.thenByDescending { getOrderForEmoteImageDescriptor(it.second) }
        }

        return sortedWith(sortingComparator)
    }

    /**
     * Locked and heart tags rank 0 and everything else ranks 1. This is used in descending order,
     * so unlocked emotes come first.
     */
    private fun getOrderForEmoteImageDescriptor(index: EmoteImageDescriptor): Int {
        return when (index) {
            EmoteImageDescriptor.HEART, EmoteImageDescriptor.LOCKED -> 0
            else -> 1
        }
    }

    /**
     * An emote shows the animated marker only when the helper allows it for this asset type;
     * otherwise it gets no marker.
     */
    private fun getEmoteDescriptorBasedOnAssetType(assetType: EmoteModelAssetType): EmoteImageDescriptor {
        if (animatedEmotesPresenterUtils.shouldDisplayAnimationIcon(assetType)) {
            return EmoteImageDescriptor.ANIMATED
        }
        return EmoteImageDescriptor.NONE
    }

    /**
     * Rank used as the first sort key, from follower first to other last.
     */
    @IntRange(from = 0, to=3)
    private fun getOrderForEmoteType(type: EmoteModelType): Int {
        return when (type) {
            EmoteModelType.FOLLOWER -> 0
            EmoteModelType.SUBSCRIPTIONS -> 1
            EmoteModelType.BITS_BADGE_TIERS -> 2
            EmoteModelType.OTHER -> 3
        }
    }

    /**
     * Rank used only while the animated-emotes experiment is on.
     */
    @IntRange(from = 0, to=2)
    private fun getOrderForEmoteAssetType(type: EmoteModelAssetType): Int {
        return when (type) {
            EmoteModelAssetType.ANIMATED -> 0
            EmoteModelAssetType.STATIC -> 1
            EmoteModelAssetType.UNKNOWN -> 2
        }
    }

    /**
     * scrollPosition is an adapter position to jump to, and null means no jump requested.
     * channelEmotesVisible records whether a channel section is in emoteSets. requiresLayoutChange
     * defaults to false, so only states that set it ask for a layout change.
     */
    data class EmotePickerState(
        val isOpen: Boolean,
        val scrollPosition: Int?,
        val channelEmotesVisible: Boolean,
        val selectedEmotePickerSection: EmotePickerSection,
        val emoteSets: List<EmoteUiSet>,
        val requiresLayoutChange: Boolean = false
    ) : PresenterState, ViewDelegateState

    /**
     * Side effects returned by the reducer and run by actionHandler.
     */
    sealed class Action : PresenterAction {
        object EnableBackPress : Action()
        object DisableBackPress : Action()
        object InflateView : Action()
        object DetachView : Action()
        data class BindEmotes(val emotes: List<EmoteUiSet>) : Action()
    }

    /**
     * Inputs to the reducer, pushed from view events, settings changes and refresh calls.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        object OpenEmotePicker : UpdateEvent()
        object CloseEmotePicker : UpdateEvent()
        object AnimatedEmotesSettingsChanged: UpdateEvent()
        data class NewEmoteSets(val emotes: List<EmoteUiSet>, val isChannelEmotesIncluded: Boolean) : UpdateEvent()
        data class EmoteSectionScrolledOnto(val section: EmotePickerSection) : UpdateEvent()
        data class EmoteSectionSelected(val section: EmotePickerSection) : UpdateEvent()
    }

    /**
     * Events for the host: an emote to insert, text to delete, a request to show the keyboard, or
     * a request to hide the picker.
     */
    sealed class EmotePickerEvent {
        data class EmoteSelected(val input: EmoteMessageInput) : EmotePickerEvent()
        object DeleteTextRequested : EmotePickerEvent()
        object ShowKeyboardRequested : EmotePickerEvent()
        object HideEmotePickerWidgetRequested : EmotePickerEvent()
    }
}
