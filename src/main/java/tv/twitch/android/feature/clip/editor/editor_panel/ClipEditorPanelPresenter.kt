/*
 * Runs the clip editor panel: it starts clip creation for a VOD or a live stream, renders pending,
 * success and failure states in a bottom-sheet view, and routes the share, whisper, copy-link and
 * edit-title actions. Creation requests come from player overlay clicks and from retry clicks,
 * which are merged into one stream and paired with the latest stream model before
 * createClipForStream runs. Fetch results and view events become UpdateEvents pushed into a
 * StateUpdater, whose transitions are delegated to ClipEditorPanelStateUpdater. Each new state is
 * mapped to a view state and rendered. Side effects, such as opening the edit-title activity or
 * reinflating the panel, run off the updater's side-effect stream.
 */
package tv.twitch.android.feature.clip.editor.editor_panel

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import dagger.Lazy

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.clip.editor.ClipEditorRouter
import tv.twitch.android.feature.clip.editor.ClipEditorTracker
import tv.twitch.android.feature.clip.editor.network.ClipEditorCreateClipFetcher
import tv.twitch.android.feature.clip.editor.network.ClipRawStatusResponse
import tv.twitch.android.models.getChannelId
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.social.SearchReason
import tv.twitch.android.models.social.UserSearchDialogFragmentListener
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.provider.social.WhisperRouter
import tv.twitch.android.shared.share.panel.ShareContentType
import tv.twitch.android.shared.share.panel.ShareLocation
import tv.twitch.android.shared.share.panel.SharePlatform
import tv.twitch.android.shared.share.panel.ShareRepository
import tv.twitch.android.shared.share.panel.ShareTextDataGenerator
import tv.twitch.android.shared.share.panel.ShareUtil
import tv.twitch.android.shared.share.panel.tracking.MobileShareTracker
import tv.twitch.android.shared.share.panel.tracking.ShareTracker
import tv.twitch.android.shared.theatre.data.pub.PlayableTimeOffsetProvider
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory
import tv.twitch.android.util.async

class ClipEditorPanelPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val tracker: ClipEditorTracker,
    private val mobileShareTracker: MobileShareTracker,
    private val shareTextDataGenerator: ShareTextDataGenerator,
    private val shareTrackerLazy: Lazy<ShareTracker>,
    private val clipEditorCreateClipFetcher: ClipEditorCreateClipFetcher,
    private val clipEditorRouter: ClipEditorRouter,
    private val whisperRouter: WhisperRouter,
    private val clipEditorPanelStateUpdater: ClipEditorPanelStateUpdater,
    private val viewFactory: ClipEditorPanelViewDelegateFactory,
    private val shareRepository: ShareRepository,
    private val shareUtil: ShareUtil,
    private val playerOverlayEventProvider: DataProvider<RxPlayerOverlayEvent>,
    private val streamModelProvider: DataProvider<StreamModel>,
    private val playableTimeOffsetProvider: PlayableTimeOffsetProvider
) : RxPresenter<ClipEditorPanelPresenter.State, ClipEditorPanelViewDelegate>() {

    /**
     * The ShareTracker is taken from the Dagger Lazy only on first use, so it is not built until a
     * share or whisper action needs it.
     */
    private val shareTracker: ShareTracker by lazy { shareTrackerLazy.get() }
    /**
     * Carries CreateClipEvent values out through eventObserver(); observeClipCreationRequests also
     * listens here to turn retries into new creation requests.
     */
    private val presenterEventDispatcher = EventDispatcher<CreateClipEvent>()

    /**
     * Kept so handleClipEditTitle can show the published notification; it stays null until attach
     * runs.
     */
    private var clipPanelViewDelegate: ClipEditorPanelViewDelegate? = null
    /**
     * Set on each creation request; the previous request is disposed in createClipBootstrap and
     * again in onViewDetached, so a stale result cannot push a state update.
     */
    private var createClipDisposable: Disposable? by AutoDisposeProperty()
    /**
     * Starts true and changes only when a ClipCreationSucceeded state is rendered, which copies
     * that state's flag.
     */
    private var _shouldPopout: Boolean = true

    var shouldPopout: Boolean
        get() = _shouldPopout
        private set(value) {
            _shouldPopout = value
        }

    var createClipListener: CreateClipListener? = null

    /**
     * Starts in ClipCreationPending; every transition is decided by clipEditorPanelStateUpdater,
     * so this object only forwards.
     */
    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(State.ClipCreationPending) {
        override fun processStateUpdate(
            currentState: State,
            updateEvent: UpdateEvent
        ): State {
            return clipEditorPanelStateUpdater.processStateUpdate(currentState, updateEvent)
        }
    }

    init {
        registerStateUpdater(stateUpdater)
        registerViewFactory(viewFactory)

        // Set up in init rather than attach, so overlay and retry requests are handled even while
        // no view is attached.
        observeClipCreationRequests()

        directSubscribe(viewAndStateObserver()) { (view, state) ->
            onPresenterStateChanged(view, state)
        }

        directSubscribe(stateUpdater.sideEffectObserver) { (_, newState, event) ->
            when (event) {
                is UpdateEvent.EditClipRequested -> {
                    // The edit-title activity opens only if the state after the event is a
                    // success, because it needs the raw clip status held there; in pending or
                    // failed states the click has no effect.
                    when (newState) {
                        is State.ClipCreationSucceeded -> {
                            clipEditorRouter.showClipEditorEditTitleActivity(
                                activity,
                                event.clip,
                                newState.rawClipStatus
                            )
                        }
                        is State.ClipCreationPending -> Unit
                        is State.ClipCreationFailed -> Unit
                    }
                }
                is UpdateEvent.ClipEdited -> {
                    // After an edit returns, the panel is inflated again so the updated clip
                    // shows.
                    viewFactory.inflate()
                }
                is UpdateEvent.ClipFetched, is UpdateEvent.ClipFetchFailed -> Unit
                is UpdateEvent.CreateClipRequested -> Unit
            }
        }
    }

    override fun attach(viewDelegate: ClipEditorPanelViewDelegate) {
        super.attach(viewDelegate)
        clipPanelViewDelegate = viewDelegate

        // Both subscriptions end on view detach, so a new attach subscribes to the new delegate
        // without duplicates.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            onViewEventReceived(event)
        }

        // Handle active/inactive transitions
        directSubscribe(onActiveObserver(), DisposeOn.VIEW_DETACHED) { isActive ->
            if (isActive) {
                viewDelegate.onActive()
            } else {
                viewDelegate.onInactive()
            }
        }
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // Any detach counts as an abandon, including closing after a successful clip.
        tracker.trackCreateClipAbandon()
        createClipDisposable?.dispose()
    }

    fun eventObserver(): Flowable<CreateClipEvent> {
        return presenterEventDispatcher.eventObserver()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Request code of the edit title activity
        if (requestCode == 24532) {
            handleClipEditTitle(resultCode, intent)
        }
    }

    fun registerBottomSheet(bottomSheet: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(viewFactory, bottomSheet)
    }

    fun createClipForVod(vod: VodModel, offset: Long) {
        // VOD creation makes a fresh session id here; stream requests from the overlay get theirs
        // in observeClipCreationRequests instead.
        tracker.generateSessionId()
        createClipBootstrap()

        val disposable = async(clipEditorCreateClipFetcher.createClipForVod(vod, offset))
            .subscribe(
                {
                    onClipCreationSucceeded(it)
                },
                { throwable ->
                    onClipCreationFailed(offset, throwable.message.toString())
                }
            )
        // Saved so a later request or a view detach can dispose this one.
        this.createClipDisposable = disposable
    }

    fun createClipForStream(stream: StreamModel, offset: Long) {
        createClipBootstrap()

        val disposable = async(clipEditorCreateClipFetcher.createClipForStream(stream, offset))
            .subscribe(
                {
                    onClipCreationSucceeded(it)
                },
                { throwable ->
                    onClipCreationFailed(offset, throwable.message.toString())
                }
            )

        createClipDisposable = disposable
    }

    /**
     * The share text is regenerated on each render of a success state, from the clip held in that
     * state.
     */
    private fun onPresenterStateChanged(view: ClipEditorPanelViewDelegate, state: State) {
        if (state is State.ClipCreationSucceeded) {
            shouldPopout = state.shouldPopout
        }
        val viewState = when (state) {
            is State.ClipCreationPending -> ClipEditorPanelViewDelegate.State.ClipCreationPending
            is State.ClipCreationSucceeded -> {
                val text = shareTextDataGenerator.getShareTextForClip(activity, state.clip)
                ClipEditorPanelViewDelegate.State.ClipCreationSucceeded(state.clip, text)
            }
            is State.ClipCreationFailed -> {
                ClipEditorPanelViewDelegate.State.ClipCreationFailed(state.originalClipTimeOffsetSeconds)
            }
        }
        view.render(viewState)
    }

    private fun onViewEventReceived(event: ClipEditorPanelViewDelegate.Event) {
        when (event) {
            is ClipEditorPanelViewDelegate.Event.RetryCreateClipClicked -> {
                // A retry does two things: it notifies the external listener and pushes
                // RetryClipRequested, which the merged request stream turns into a
                // createClipForStream call with the same offset.
                createClipListener?.onRetryCreateClip(event.originalClipTimeOffsetSeconds)
                presenterEventDispatcher.pushEvent(CreateClipEvent.RetryClipRequested(event.originalClipTimeOffsetSeconds))
            }
            is ClipEditorPanelViewDelegate.Event.ClipOverlayClicked -> {
                // The activity is not opened here; the side-effect observer in init opens it once
                // the updater has produced the new state.
                stateUpdater.pushStateUpdate(UpdateEvent.EditClipRequested(event.clip))
            }
            is ClipEditorPanelViewDelegate.Event.CloseButtonClicked -> viewFactory.detach()
            is ClipEditorPanelViewDelegate.Event.ShareViaWhisperClicked -> openWhisperUserList(event.clip)
            is ClipEditorPanelViewDelegate.Event.ShareViaAppClicked -> shareClipViaApp(event.clip)
            is ClipEditorPanelViewDelegate.Event.CopyLinkClicked -> onCopyLinkClicked(event.clip)
        }
    }

    /**
     * Inflates the panel, moves the state to pending and logs start and pre-edit views before any
     * fetch result can arrive; the earlier in-flight request is disposed last, after the new state
     * has been pushed.
     */
    private fun createClipBootstrap() {
        viewFactory.inflate()
        stateUpdater.pushStateUpdate(UpdateEvent.CreateClipRequested)
        tracker.trackCreateClipStart()
        tracker.trackPreEditView()
        createClipDisposable?.dispose()
    }

    private fun handleClipEditTitle(resultCode: Int, intent: Intent?) {
        // Without an intent or a clipModel extra the result is dropped and the state stays as it
        // was.
        if (intent == null) return
        val model = intent.getParcelableExtra<ClipModel>("clipModel") ?: return
        val rawClipResponse: ClipRawStatusResponse? = intent.getParcelableExtra("clipRawStatusModel")
        // Only an OK result that also carries a raw status counts as an edit; a cancel, or an OK
        // result without the raw status, pushes ClipFetched with the returned model instead.
        if (resultCode == Activity.RESULT_OK && rawClipResponse != null) {
            stateUpdater.pushStateUpdate(UpdateEvent.ClipEdited(model, rawClipResponse))
            tracker.trackPostEditView()
            clipPanelViewDelegate?.showPublishedNotification()
        } else {
            stateUpdater.pushStateUpdate(UpdateEvent.ClipFetched(model))
        }
    }

    private fun openWhisperUserList(model: ClipModel) {
        // Share data is built once, before the dialog opens, so the message body sent to the
        // chosen user matches the tracked URL.
        val shareData = shareTextDataGenerator.getShareTextForClip(activity, model)
        shareTracker.trackClipShare(SharePlatform.WHISPER, model)
        shareTracker.trackShare(ShareContentType.CLIP, ShareLocation.PLAYER, shareData.url)

        val listener = object : UserSearchDialogFragmentListener {
            override fun onUserSelected(username: String, trackingSource: String, messageCount: Int) {
                // The panel is closed before the pending whisper thread is shown.
                viewFactory.detach()
                whisperRouter.showPendingThread(activity, username, trackingSource, messageCount, shareData.body)
            }
        }
        whisperRouter.openWhisperUserList(activity, listener, SearchReason.WHISPER)
    }

    /**
     * Only the copy event is tracked here.
     */
    private fun onCopyLinkClicked(model: ClipModel) {
        shareTracker.trackClipShare(SharePlatform.COPY_LINK, model)
    }

    private fun onClipCreationFailed(offset: Long, message: String) {
        tracker.trackCreateClipError(message)
        // The original offset goes into the failed state so the retry button can ask for the same
        // moment again.
        stateUpdater.pushStateUpdate(UpdateEvent.ClipFetchFailed(offset))
    }

    private fun onClipCreationSucceeded(model: ClipModel) {
        tracker.trackCreateClipSuccess(model)
        stateUpdater.pushStateUpdate(UpdateEvent.ClipFetched(model))
    }

    private fun shareClipViaApp(model: ClipModel) {
        // Waits for the first completed share whose contentId matches this clip's slug.
        // doOnSubscribe starts the share sheet only after the listener is subscribed, so a fast
        // completion is not missed. Errors are swallowed, and the subscription is tied to
        // presenter destroy rather than view detach.
        shareRepository.observeCompletedShares()
            .filter { it.contentId == model.clipSlugId }
            .take(1)
            .doOnSubscribe { initiateClipShare(model) }
            .doOnNext { onClipShared(model, it.sharePlatform) }
            .flatMapCompletable { Completable.complete() }
            .onErrorComplete()
            .directSubscribe(DisposeOn.DESTROY) {}
    }

    private fun initiateClipShare(model: ClipModel) {
        // The channel id is sent as a string for both the initiated and the send events.
        val channelId = model.getChannelId().toString()
        mobileShareTracker.trackMobileShareInitiated(
            channelId,
            model.clipSlugId,
            ShareContentType.CLIP.trackingString
        )
        shareTracker.trackClipShare(SharePlatform.THIRD_PARTY_APP, model)
        shareUtil.shareClip(activity, model, ShareLocation.PLAYER)
    }

    /**
     * The platform string comes from the completed share reported by ShareRepository, not from
     * SharePlatform.
     */
    private fun onClipShared(model: ClipModel, platform: String) {
        val channelId = model.getChannelId().toString()
        mobileShareTracker.trackMobileShareSend(
            channelId,
            model.clipSlugId,
            ShareContentType.CLIP.trackingString,
            platform
        )
    }

    private fun observeClipCreationRequests() {
        // Overlay clicks read the player's current offset in seconds at click time and start a new
        // tracking session. Retries reuse the offset kept in the failed state and keep the current
        // session id.
        val clipCreationRequestFlowable = playerOverlayEventProvider.dataObserver()
            .ofType(RxPlayerOverlayEvent.CreateClipClicked::class.java)
            .map { playableTimeOffsetProvider.getCurrentOffsetInSeconds() }
            .doOnNext { tracker.generateSessionId() }
            .mergeWith(eventObserver().ofType(CreateClipEvent.RetryClipRequested::class.java).map { it.originalClipTimeOffsetSeconds })

        directSubscribe(
            clipCreationRequestFlowable.withLatestFrom(streamModelProvider.dataObserver(), { offset, stream -> stream to offset })
        ) { (stream, offset) ->
            if (offset >= 0) {
                createClipForStream(stream, offset)
            }
        }
    }

    /**
     * Lets an outside owner react to retries; createClipListener may be null, in which case only
     * the CreateClipEvent is emitted.
     */
    interface CreateClipListener {
        fun onRetryCreateClip(originalClipTimeOffsetSeconds: Long)
    }

    sealed class State : PresenterState {
        object ClipCreationPending : State()
        /**
         * rawClipStatus may be null, and the edit-title activity is then opened with a null
         * status.
         */
        data class ClipCreationSucceeded(
            val clip: ClipModel,
            val rawClipStatus: ClipRawStatusResponse?,
            val shouldPopout: Boolean
        ) : State()

        /**
         * The offset is kept so the retry event can send it back unchanged.
         */
        data class ClipCreationFailed(val originalClipTimeOffsetSeconds: Long) : State()
    }

    /**
     * Inputs to ClipEditorPanelStateUpdater; init and onViewEventReceived also push some of them
     * to trigger side effects.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        object CreateClipRequested : UpdateEvent()
        data class ClipFetched(val clipModel: ClipModel) : UpdateEvent()
        data class EditClipRequested(val clip: ClipModel) : UpdateEvent()
        data class ClipFetchFailed(val originalClipTimeOffsetSeconds: Long) : UpdateEvent()
        data class ClipEdited(
            val clipModel: ClipModel,
            val rawClipStatus: ClipRawStatusResponse?
        ) : UpdateEvent()
    }

    /**
     * The only event emitted to eventObserver() subscribers; it is also fed back internally as a
     * creation request.
     */
    sealed class CreateClipEvent {
        data class RetryClipRequested(val originalClipTimeOffsetSeconds: Long) : CreateClipEvent()
    }
}
