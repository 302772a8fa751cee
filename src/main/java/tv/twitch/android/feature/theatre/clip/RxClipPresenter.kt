/*
 * Loads a clip's data and gates the clip theatre UI on it. On construction it subscribes to the
 * clip, channel and VOD data providers, then starts a single fetch whose results go out through
 * the matching updaters, so each loaded model comes back as an event to a state machine. The
 * machine starts in Loading with three pending flags, clears one flag per event, and moves to
 * DataReady once all are cleared or to Error on any failure. Both of those moves emit
 * TriggerUiReady, which pushes true to the UI-ready observer that starts at false. Attaching a
 * view delegate hands its player and metadata sub-delegates to the child presenters.
 */
package tv.twitch.android.feature.theatre.clip

import android.content.Intent
import android.view.ViewGroup
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.feature.theatre.common.TheatreCoordinatorViewFactory
import tv.twitch.android.feature.theatre.common.refactor.TheatreCoordinator
import tv.twitch.android.feature.theatre.metadata.MetadataCoordinatorPresenter
import tv.twitch.android.feature.theatre.refactor.TheatreViewCoordinatorPresenter
import tv.twitch.android.feature.theatre.refactor.TheatreViewCoordinatorViewDelegate
import tv.twitch.android.models.Playable
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.videos.VodModel

class RxClipPresenter @Inject constructor(
    private val model: Playable,
    private val theatreCoordinatorViewFactory: TheatreCoordinatorViewFactory,
    private val theatreViewCoordinatorPresenter: TheatreViewCoordinatorPresenter,
    private val clipPlayerPresenter: RxClipPlayerPresenter,
    private val metadataCoordinatorPresenter: MetadataCoordinatorPresenter,
    private val clipFetcher: ClipFetcher,
    private val clipModelProvider: DataProvider<ClipModel>,
    private val clipModelUpdater: DataUpdater<ClipModel>,
    private val vodModelProvider: DataProvider<VodModel>,
    private val vodModelUpdater: DataUpdater<VodModel>,
    private val channelModelProvider: DataProvider<ChannelModel>,
    private val channelModelUpdater: DataUpdater<ChannelModel>,
    @Named private val chatChannelModelUpdater: DataUpdater<ChannelModel>
) : RxPresenter<RxClipPresenter.State, TheatreViewCoordinatorViewDelegate>(), TheatreCoordinator {
    /**
     * Contains our Clip theatre state.
     */
    sealed class State : PresenterState {
        /**
         * Each flag starts true and is cleared only by its own event, so the three models may
         * arrive in any order.
         */
        data class Loading(
            val clipLoading: Boolean = true,
            val channelLoading: Boolean = true,
            val vodLoading: Boolean = true
        ) : State() {
            /**
             * True only when all three flags are false.
             */
            fun isDataReady() = !(clipLoading || channelLoading || vodLoading)
        }

        /**
         * Once reached, processStateUpdate keeps this state for every later event and emits no
         * action.
         */
        object DataReady : State()
        /**
         * Holds the first failure; later events leave this state in place but emit TriggerUiReady
         * again.
         */
        data class Error(val throwable: Throwable) : State()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        data class ClipModelUpdated(val clipModel: ClipModel) : UpdateEvent()
        data class VodModelUpdated(val vodModel: VodModel) : UpdateEvent()
        /**
         * Sent when the fetch response has no VOD. No VOD update would arrive in that case, and
         * vodLoading would otherwise never clear.
         */
        object VodModelUnavailable : UpdateEvent()
        data class ChannelModelUpdated(val channelModel: ChannelModel) : UpdateEvent()
        data class ModelUpdateError(val error: Throwable) : UpdateEvent()
    }

    sealed class Action : PresenterAction {
        object TriggerUiReady : Action()
    }

    /**
     * The processor computes the next state and any action; the action handler carries out the
     * side effect for each returned action.
     */
    private val stateMachine =
        StateMachine<State, UpdateEvent, Action>(
            State.Loading(),
            processor = ::processStateUpdate,
            actionHandler = ::processAction
        )

    /**
     * Seeded with false so subscribers get a value before loading ends; only processAction ever
     * pushes true.
     */
    private val theatreUiReadyStateObserver = StateObserver<Boolean>().apply { pushState(false) }

    override val playableModel: Playable
        get() = model

    init {
        registerStateMachine(stateMachine)
        registerSubPresentersForLifecycleEvents(
            clipPlayerPresenter, metadataCoordinatorPresenter,
            theatreViewCoordinatorPresenter
        )
        // The observers are subscribed before the fetch starts, so the models that
        // fetchClipAndChannel pushes through the updaters arrive as state machine events.
        observeClipModelUpdates()
        observeChannelModelUpdates()
        observeVodModelUpdates()
        fetchClipAndChannel()
    }

    override fun attach(viewDelegate: TheatreViewCoordinatorViewDelegate) {
        super.attach(viewDelegate)
        // The base attach runs first; then each child presenter gets its own sub-delegate, and the
        // view coordinator gets the whole delegate.
        clipPlayerPresenter.attach(viewDelegate.playerViewDelegate)
        metadataCoordinatorPresenter.attach(viewDelegate.metadataViewDelegate)
        theatreViewCoordinatorPresenter.attach(viewDelegate)
    }

    override fun createAndAttachViewToContainer(container: ViewGroup): BaseViewDelegate {
        val viewDelegate = theatreCoordinatorViewFactory.createTheatreViewCoordinatorViewDelegate()
        // Removes the fresh delegate from any previous parent before adding it to the given
        // container, then attaches it.
        viewDelegate.removeFromParentAndAddTo(container)
        attach(viewDelegate)
        return viewDelegate
    }

    override fun onViewScaled(scale: Float) {
        // noop
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun popOutPlayer() {
    }

    /**
     * Reports the request as handled without changing anything; shrinkPlayer below does the same.
     */
    override fun expandPlayer(): Boolean {
        return true
    }

    override fun shrinkPlayer(): Boolean {
        return true
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun maybeStartBackgroundAudioNotificationService() {
    }

    override fun theatreUiReadyObserver(): Flowable<Boolean> =
        theatreUiReadyStateObserver.stateObserver()


    fun processStateUpdate(
        currentState: State,
        update: UpdateEvent
    ): StateAndAction<State, Action> {
        return when (currentState) {
            is State.Loading -> {
                // Each event maps to a single transition: the three model events clear their own
                // flag, and any error replaces Loading entirely.
                val newState: State = when (update) {
                    is UpdateEvent.ClipModelUpdated -> {
                        currentState.copy(clipLoading = false)
                    }
                    is UpdateEvent.ChannelModelUpdated -> {
                        currentState.copy(channelLoading = false)
                    }
                    UpdateEvent.VodModelUnavailable, is UpdateEvent.VodModelUpdated -> {
                        // Both a loaded and an unavailable VOD finish VOD loading
                        currentState.copy(vodLoading = false)
                    }
                    is UpdateEvent.ModelUpdateError -> {
                        State.Error(update.error)
                    }
                }

                // Example: Loading(false, true, false) receiving ChannelModelUpdated becomes
                // Loading(false, false, false), which is ready, so DataReady with TriggerUiReady
                // is returned and the intermediate Loading value is dropped.
                if (newState is State.Loading && newState.isDataReady()) {
                    State.DataReady + Action.TriggerUiReady
                } else if (newState is State.Error) {
                    // A failure also marks the UI as ready, so observers waiting on readiness are
                    // released on error as well as on success.
                    newState + Action.TriggerUiReady
                } else {
                    newState.noAction()
                }
            }
            is State.DataReady -> {
                // Later model updates do not reopen loading.
                currentState.noAction()
            }
            is State.Error -> {
                // Every event received while in Error re-emits TriggerUiReady, pushing true again
                // to the observer.
                currentState + Action.TriggerUiReady
            }
        }
    }

    fun processAction(action: Action) {
        when (action) {
            Action.TriggerUiReady -> {
                // Pushing true is the only effect of this action.
                theatreUiReadyStateObserver.pushState(true)
            }
        }
    }


    /**
     * Values and errors from the clip provider both become state machine events; the VOD and
     * channel observers below follow the same pattern.
     */
    private fun observeClipModelUpdates() {
        clipModelProvider
            .dataObserver()
            .directSubscribe({ clipModel ->
                stateMachine.pushEvent(UpdateEvent.ClipModelUpdated(clipModel))
            }, {
                stateMachine.pushEvent(UpdateEvent.ModelUpdateError(it))
            })
    }

    private fun observeVodModelUpdates() {
        vodModelProvider
            .dataObserver()
            .directSubscribe({ vodModel ->
                stateMachine.pushEvent(UpdateEvent.VodModelUpdated(vodModel))
            }, {
                stateMachine.pushEvent(UpdateEvent.ModelUpdateError(it))
            })
    }

    private fun observeChannelModelUpdates() {
        channelModelProvider
            .dataObserver()
            .directSubscribe({ channelModel ->
                stateMachine.pushEvent(UpdateEvent.ChannelModelUpdated(channelModel))
            }, {
                stateMachine.pushEvent(UpdateEvent.ModelUpdateError(it))
            })
    }

    /**
     * Results are not turned into events here. They are pushed to the updaters, and the provider
     * observers turn them into events. A missing VOD is the exception, because it has no model to
     * push.
     */
    private fun fetchClipAndChannel() {
        clipFetcher
            .fetchClipWithChannelAndVod()
            .directSubscribe({ clipFetchResponse ->
                clipModelUpdater.pushUpdate(clipFetchResponse.clip)
                channelModelUpdater.pushUpdate(clipFetchResponse.channelModel)
                // The clip's channel is also pushed as the chat channel model
                chatChannelModelUpdater.pushUpdate(clipFetchResponse.channelModel)

                val vodModel = clipFetchResponse.vodModel
                if (vodModel != null) {
                    vodModelUpdater.pushUpdate(vodModel)
                } else {
                    // Lets Loading clear vodLoading even though no VOD model exists.
                    stateMachine.pushEvent(UpdateEvent.VodModelUnavailable)
                }
            }, {
                // A fetch failure moves a Loading state straight to Error.
                stateMachine.pushEvent(UpdateEvent.ModelUpdateError(it))
            })
    }
}
