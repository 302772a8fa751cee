/*
 * Runs a panel in which the viewer picks a sound and a visual asset for an alert, for the chat
 * channel currently provided. An accordion Clicked event, paired with the latest channel, moves
 * the state machine from Hidden to Loading. The LoadData action then fills both adapter binders
 * and pushes ShowViewerAlertInput, which makes the panel Visible and inflates it. Events from the
 * view delegate, the adapter binders and the audio player all go through processStateUpdates,
 * which returns the next state and its actions, and actionHandler carries those actions out.
 * Closing records the interaction, pauses audio, publishes the chosen selection, then detaches the
 * view and clears both adapters.
 */
package tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput

import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.activities.backpress.BackPressManager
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
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.ViewerAlertCustomization
import tv.twitch.android.models.ViewerAlertCustomizationSelection
import tv.twitch.android.models.ViewerAlertDefaultMedia
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.callouts.model.PrivateCalloutsChatActionsRequest
import tv.twitch.android.shared.messageinput.pub.tray.ViewAlertCustomizationAccordionEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreChatRequest
import tv.twitch.android.shared.ui.cards.autoplay.ActivatableObject
import tv.twitch.android.util.Optional

/**
 * The accordion provider is only read once in init, so it stays a plain constructor parameter
 * rather than a property.
 */
class ViewerAlertCustomizationInputPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewDelegateFactory: ViewerAlertCustomizationInputViewDelegateFactory,
    private val backPressManager: BackPressManager,
    private val theatreChatRequestUpdater: DataUpdater<TheatreChatRequest>,
    @Named private val chatChannelProvider: DataProvider<ChannelModel>,
    accordionEventProvider: DataProvider<ViewAlertCustomizationAccordionEvent>,
    private val resubAlertVideoAutoPlayCoordinator: ResubAlertVideoAutoPlayCoordinator,
    private val resubAlertAudioAdapterBinder: ResubAlertAudioAdapterBinder,
    private val resubAlertVisualMediaAdapterBinder: ResubAlertVisualMediaAdapterBinder,
    private val resubAlertAudioPlayerPresenter: ResubAlertAudioPlayerPresenter,
    private val privateCalloutsChatActionsRequestUpdater: DataUpdater<PrivateCalloutsChatActionsRequest>,
    private val keyboardUtil: InputMethodManagerWrapper,
    private val viewerAlertCustomizationTracker: ViewerAlertCustomizationTracker
) : RxPresenter<ViewerAlertCustomizationInputPresenter.State, ViewerAlertCustomizationInputViewDelegate>() {
    /**
     * Each pushed event goes to processStateUpdates. The actions it returns are passed to
     * actionHandler, and some of those push further events back into this same machine.
     */
    private val stateMachine = StateMachine(
        initialState = State.Hidden,
        actionHandler = ::actionHandler,
        processor = ::processStateUpdates
    )
    /**
     * Holds the visual item the view delegate reports as currently activatable. It starts empty
     * and is handed to the view delegate in attach.
     */
    private val activateAbleVisualViewObserver = StateObserver<Optional<ActivatableObject>>(Optional.empty())

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        // View delegate events are forwarded into the state machine unchanged, so every
        // UpdateEvent.View case has to be handled in processStateUpdates.
        viewEventObserver()
            .directSubscribe { stateMachine.pushEvent(it) }
        // Both sub-presenters get this presenter's lifecycle events, so video autoplay and audio
        // playback follow this presenter being active.
        registerSubPresentersForLifecycleEvents(
            resubAlertVideoAutoPlayCoordinator,
            resubAlertAudioPlayerPresenter
        )
        // combineLatest emits nothing until both providers have emitted once, and it re-pairs on
        // either side. A new channel emission therefore re-emits the last accordion event, and if
        // that event was Clicked, the show request is pushed again with the new channel.
        Flowable.combineLatest(
            chatChannelProvider.dataObserver(),
            accordionEventProvider.dataObserver()
        ) { chatChannel, accordionEvent ->
            chatChannel to accordionEvent
        }.directSubscribe { (chatChannel, event) ->
            when (event) {
                is ViewAlertCustomizationAccordionEvent.Clicked -> stateMachine.pushEvent(
                    UpdateEvent.ShowViewerAlertInputRequested(
                        event.viewerAlertCustomization,
                        event.viewerAlertCustomizationSelection,
                        chatChannel,
                        event.sessionId
                    )
                )
                else -> Unit
            }
        }
        // The binders emit activate, deactivate and click events for their lists. These drive the
        // selected indices and icons in Visible.
        resubAlertAudioAdapterBinder.observeAdapterEvents().directSubscribe { stateMachine.pushEvent(it) }
        // Visual media events arrive through the same path as audio events above.
        resubAlertVisualMediaAdapterBinder.observeAdapterEvents().directSubscribe { stateMachine.pushEvent(it) }
        // Debounced so the video only auto-plays once scrolling settles on an item
        activateAbleVisualViewObserver.stateObserver()
            .debounce(
                300L,
                TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread()
            ).let {
                // The coordinator receives only the debounced stream. An item that stays active
                // for less than 300 ms never reaches it.
                resubAlertVideoAutoPlayCoordinator.attachActivatableObjectFlowable(it)
            }
        // Turns audio player updates into state machine events.
        observeResubAlertAudioPlayerUpdates()
    }

    /**
     * Moves to the next state for each event and lists the actions to run. Opening starts Visible
     * with the saved selection's sound and visual indices, or 0 when there is no selection; for
     * example, a null selection gives audioIndex 0 and visualMediaIndex 0. The asset lengths are
     * read from the adapters, which LoadData has already filled. Open tracking passes -1 for both
     * indices. Apart from Hide, every View event leaves a non-Visible state unchanged with no
     * action. The two item-click events only move an index and run nothing.
     */
    fun processStateUpdates(state: State, event: UpdateEvent): StateAndAction<State, Action> =
        when (event) {
            is UpdateEvent.ShowViewerAlertInputRequested -> plus(
                State.Loading,
                Action.LoadData(
                    event.viewerAlertCustomization,
                    event.viewerAlertCustomizationSelection,
                    event.channelModel,
                    event.sessionId
                )
            )
            is UpdateEvent.ShowViewerAlertInput -> plus(
                plus(
                    State.Visible(
                        MediaActionIcon.AUDIO_PLAY,
                        MediaActionIcon.VIDEO_MUTE,
                        event.viewerAlertCustomizationSelection?.soundIndex ?: 0,
                        event.viewerAlertCustomizationSelection?.visualIndex ?: 0,
                        resubAlertVisualMediaAdapterBinder.adapter.size(),
                        resubAlertAudioAdapterBinder.adapter.size(),
                        event.viewerAlertCustomization,
                        event.sessionId
                    ),
                    Action.TrackInteraction(
                        event.sessionId,
                        -1,
                        -1,
                        event.viewerAlertCustomization,
                        ViewerAlertCustomizationTracker.SubEvent.OpenCustomizeAlertMenu
                    )
                ),
                Action.InflateViewDelegate
            )
            is UpdateEvent.HideViewerAlertInputRequested -> plus(
                State.Hidden,
                Action.DetachViewDelegateAndHideChatOverlay
            )
            is UpdateEvent.View.Hide -> when (state) {
                is State.Visible -> plus(
                    plus(
                        plus(
                            State.Hidden,
                            Action.TrackInteraction(
                                state.sessionId,
                                state.audioIndex,
                                state.visualMediaIndex,
                                state.viewerAlertCustomization,
                                ViewerAlertCustomizationTracker.SubEvent.CloseCustomizeAlertMenu
                            )
                        ),
                        Action.PauseAudio
                    ),
                    Action.HideViewAndUpdateViewerAlertCustomizationSelection(
                        state.audioIndex,
                        state.visualMediaIndex,
                        state.viewerAlertCustomization
                    )
                )
                else -> noAction(state)
            }
            is UpdateEvent.View.ActivateVisualMediaView -> when (state) {
                is State.Visible -> plus(
                    plus(
                        state.copy(
                            visualMediaIndex = event.itemIndex,
                            visualAssetsLength = resubAlertVisualMediaAdapterBinder.adapter.size()
                        ),
                        Action.TrackInteraction(
                            state.sessionId,
                            -1,
                            event.itemIndex,
                            state.viewerAlertCustomization,
                            ViewerAlertCustomizationTracker.SubEvent.SelectImage
                        )
                    ),
                    Action.UpdateVideoSound(
                        true
                    )
                )
                else -> noAction(state)
            }
            is UpdateEvent.View.DeactivateVisualMediaView -> when (state) {
                is State.Visible -> plus(
                    state.copy(videoActionIcon = MediaActionIcon.VIDEO_MUTE),
                    Action.UpdateVideoSound(true)
                )
                else -> noAction(state)
            }
            is UpdateEvent.View.VideoSoundIconClicked -> when (state) {
                is State.Visible -> {
                    // The video icon mirrors the current mute state. If it shows muted, a click
                    // unmutes through the coordinator and switches the icon; any other icon goes
                    // back to muted.
                    if (state.videoActionIcon == MediaActionIcon.VIDEO_MUTE) {
                        plus(
                            state.copy(videoActionIcon = MediaActionIcon.VIDEO_UNMUTE),
                            Action.UpdateVideoSound(false)
                        )
                    } else {
                        plus(
                            state.copy(videoActionIcon = MediaActionIcon.VIDEO_MUTE),
                            Action.UpdateVideoSound(true)
                        )
                    }
                }
                else -> noAction(state)
            }
            is UpdateEvent.View.AudioPlayIconClicked -> when (state) {
                is State.Visible -> {
                    // AUDIO_PLAY means nothing is playing. A click starts the sound at the current
                    // audioIndex and shows pause; otherwise it pauses and shows play again.
                    // AudioFinished and DeactivateAudioView also restore AUDIO_PLAY, so the icon
                    // doesn't stay on pause after playback stops.
                    if (state.audioActionIcon == MediaActionIcon.AUDIO_PLAY) {
                        plus(
                            state.copy(audioActionIcon = MediaActionIcon.AUDIO_PAUSE),
                            Action.PlayAudio(state.audioIndex)
                        )
                    } else {
                        plus(
                            state.copy(audioActionIcon = MediaActionIcon.AUDIO_PLAY),
                            Action.PauseAudio
                        )
                    }
                }
                else -> noAction(state)
            }
            is UpdateEvent.View.DeactivateAudioView -> when (state) {
                is State.Visible -> plus(
                    state.copy(audioActionIcon = MediaActionIcon.AUDIO_PLAY),
                    Action.PauseAudio
                )
                else -> noAction(state)
            }
            is UpdateEvent.View.ActivateAudioView -> when (state) {
                is State.Visible -> plus(
                    plus(
                        state.copy(
                            audioIndex = event.itemIndex,
                            audioAssetsLength = resubAlertAudioAdapterBinder.adapter.size()
                        ), Action.TrackInteraction(
                            state.sessionId,
                            event.itemIndex,
                            -1,
                            state.viewerAlertCustomization,
                            ViewerAlertCustomizationTracker.SubEvent.SelectSound
                        )
                    ),
                    Action.PauseAudio
                )
                else -> noAction(state)
            }
            is UpdateEvent.View.AudioViewClicked -> when (state) {
                is State.Visible -> noAction(
                    state.copy(audioIndex = event.position)
                )
                else -> noAction(state)
            }
            is UpdateEvent.View.VisualMediaViewClicked -> when (state) {
                is State.Visible -> noAction(
                    state.copy(visualMediaIndex = event.position)
                )
                else -> noAction(state)
            }
            is UpdateEvent.View.AudioFinished -> when (state) {
                is State.Visible -> plus(
                    state.copy(audioActionIcon = MediaActionIcon.AUDIO_PLAY),
                    Action.PauseAudio
                )
                else -> noAction(state)
            }
        }

    /**
     * Runs each side effect. LoadData ends by pushing ShowViewerAlertInput, and the selection
     * update ends by pushing HideViewerAlertInputRequested, so opening and closing each take two
     * passes through the state machine.
     */
    fun actionHandler(action: Action) {
        when (action) {
            is Action.InflateViewDelegate -> {
                // While the panel is shown, back press pushes Hide. Back therefore takes the same
                // close path as the view's own hide: tracking, audio pause and saving the
                // selection. DetachViewDelegateAndHideChatOverlay turns this off again.
                backPressManager.enableBackPressFor(this) {
                    stateMachine.pushEvent(UpdateEvent.View.Hide)
                }
                // The keyboard is dismissed before the panel is inflated. If the activity has no
                // window, this step is skipped.
                activity.window?.decorView?.let {
                    keyboardUtil.hideKeyboardImmediate(it)
                }
                viewDelegateFactory.inflate()
            }
            is Action.LoadData -> {
                // Images are added only when the list is non-null. The channel's profile image is
                // put ahead of them as a default asset only when images exist and the channel has
                // a profile image URL.
                action.viewerAlertCustomization.images?.let {
                    resubAlertVisualMediaAdapterBinder.addItems(it)
                    action.channelModel.profileImageUrl?.let { profileImageUrl ->
                        resubAlertVisualMediaAdapterBinder.addDefaultAssetToTop(
                            ViewerAlertDefaultMedia(
                                action.channelModel.name,
                                profileImageUrl
                            )
                        )
                    }
                }
                // Sounds follow the same rule as images: a default asset from the channel profile
                // image only goes in when the sounds list is non-null and the URL exists.
                action.viewerAlertCustomization.sounds?.let {
                    resubAlertAudioAdapterBinder.addItems(it)
                    action.channelModel.profileImageUrl?.let { profileImageUrl ->
                        resubAlertAudioAdapterBinder.addDefaultAssetToTop(
                            ViewerAlertDefaultMedia(
                                action.channelModel.name,
                                profileImageUrl
                            )
                        )
                    }
                }
                // This is pushed only after both adapters are filled, so the lengths Visible reads
                // from the adapters count the items just loaded.
                stateMachine.pushEvent(
                    UpdateEvent.ShowViewerAlertInput(
                        action.viewerAlertCustomization,
                        action.viewerAlertCustomizationSelection,
                        action.sessionId
                    )
                )
            }
            is Action.DetachViewDelegateAndHideChatOverlay -> {
                // Back press handling is released first, so a later back press no longer pushes
                // Hide for a panel that is gone.
                backPressManager.disableBackPressFor(this)
                theatreChatRequestUpdater.pushUpdate(TheatreChatRequest.ChatOverlayHideRequested)
                // Clearing both adapters makes the next LoadData start from an empty list instead
                // of adding to the previous items.
                resubAlertAudioAdapterBinder.clear()
                resubAlertVisualMediaAdapterBinder.clear()
                viewDelegateFactory.detach()
            }
            is Action.HideViewAndUpdateViewerAlertCustomizationSelection -> {
                // Both lookups return null when there is no item at the given index.
                val audioAtPosition =
                    resubAlertAudioAdapterBinder.getPlayableAudioAtPosition(action.audioIndex)
                val visualMediaAtPosition =
                    resubAlertVisualMediaAdapterBinder.getViewerAlertVisualMediaAtPosition(action.visualMediaIndex)
                // When neither index resolves to an item, the saved selection is reset. Otherwise
                // a selection is built in which a missing item gets index 0 and null media. For
                // example, a found sound and no visual item give the sound's normalized position
                // and a visual index of 0.
                val requestedAction =
                    if (visualMediaAtPosition == null && audioAtPosition == null) {
                        PrivateCalloutsChatActionsRequest.ResetSelection
                    } else {
                        PrivateCalloutsChatActionsRequest.UpdateViewerAlertCustomizationSelection(
                            ViewerAlertCustomizationSelection(
                                action.viewerAlertCustomization.channelId,
                                action.viewerAlertCustomization.alertSetID,
                                action.viewerAlertCustomization.viewerCustomizationID,
                                if (audioAtPosition != null) {
                                    resubAlertAudioAdapterBinder.adapter.getNormalizedPosition(
                                        action.audioIndex
                                    )
                                } else {
                                    0
                                },
                                audioAtPosition,
                                if (visualMediaAtPosition != null) {
                                    resubAlertVisualMediaAdapterBinder.adapter.getNormalizedPosition(
                                        action.visualMediaIndex
                                    )
                                } else {
                                    0
                                },
                                visualMediaAtPosition
                            )
                        )
                    }
                // The lookups above run before HideViewerAlertInputRequested is pushed. That event
                // clears both adapters, so doing it the other way round would find nothing.
                privateCalloutsChatActionsRequestUpdater.pushUpdate(requestedAction)
                stateMachine.pushEvent(UpdateEvent.HideViewerAlertInputRequested)
            }
            is Action.UpdateVideoSound -> resubAlertVideoAutoPlayCoordinator.setMute(action.isMuted)
            // PauseAudio is a singleton object, so it is matched by equality rather than with is.
            Action.PauseAudio -> resubAlertAudioPlayerPresenter.pause()
            is Action.PlayAudio -> resubAlertAudioAdapterBinder.getPlayableAudioAtPosition(action.itemIndex)
                ?.let {
                    // Nothing plays when the index has no playable audio.
                    resubAlertAudioPlayerPresenter.play(it)
                }
            is Action.TrackInteraction -> viewerAlertCustomizationTracker.trackViewerCustomization(
                action.sessionId,
                action.subEvent,
                action.viewerAlertCustomization,
                resubAlertAudioAdapterBinder.getPlayableAudioAtPosition(action.audioIndex),
                resubAlertVisualMediaAdapterBinder.getViewerAlertVisualMediaAtPosition(action.visualMediaIndex)
            )
        }
    }

    /**
     * Once the view delegate is attached, the chat overlay is asked to show it. The view delegate
     * then gets both adapters and the observer that feeds the debounced autoplay stream.
     */
    override fun attach(viewDelegate: ViewerAlertCustomizationInputViewDelegate) {
        super.attach(viewDelegate)
        theatreChatRequestUpdater.pushUpdate(TheatreChatRequest.ChatOverlayDisplayRequested(viewDelegate))
        viewDelegate.attachAssetAdapter(resubAlertAudioAdapterBinder, resubAlertVisualMediaAdapterBinder)
        viewDelegate.setVisualViewActivateObserver(activateAbleVisualViewObserver)
    }

    /**
     * Only Finished is acted on, as AudioFinished. Any other player update is ignored.
     */
    private fun observeResubAlertAudioPlayerUpdates() {
        resubAlertAudioPlayerPresenter.observePlayerUpdates()
            .directSubscribe {
                when (it) {
                    is ResubAlertAudioPlayerPresenter.AudioPlayerPresenterPub.Finished ->
                        stateMachine.pushEvent(
                            UpdateEvent.View.AudioFinished
                        )
                }
            }
    }

    /**
     * Hidden is the initial state and the state after closing. Loading lasts from the open request
     * until LoadData pushes ShowViewerAlertInput. Only Visible carries selection data.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Hidden : State()
        object Loading : State()
        /**
         * The indices are adapter positions of the selected sound and visual item. The lengths are
         * adapter sizes, taken when the panel opens and again whenever an item of that kind is
         * activated.
         */
        data class Visible(
            val audioActionIcon: MediaActionIcon,
            val videoActionIcon: MediaActionIcon,
            val audioIndex: Int,
            val visualMediaIndex: Int,
            val visualAssetsLength: Int,
            val audioAssetsLength: Int,
            val viewerAlertCustomization: ViewerAlertCustomization,
            val sessionId: String
        ) : State()
    }

    /**
     * These are side effects that processStateUpdates requests and actionHandler performs.
     */
    sealed class Action : PresenterAction {
        object InflateViewDelegate : Action()
        /**
         * Carries everything needed to fill the adapters and to open Visible once they are filled.
         */
        data class LoadData(
            val viewerAlertCustomization: ViewerAlertCustomization,
            val viewerAlertCustomizationSelection: ViewerAlertCustomizationSelection?,
            val channelModel: ChannelModel,
            val sessionId: String
        ) : Action()

        /**
         * Holds the indices Visible had at close, which are resolved against the adapters before
         * those are cleared.
         */
        data class HideViewAndUpdateViewerAlertCustomizationSelection(
            val audioIndex: Int,
            val visualMediaIndex: Int,
            val viewerAlertCustomization: ViewerAlertCustomization
        ) : Action()
        /**
         * True mutes the video and false unmutes it.
         */
        data class UpdateVideoSound(val isMuted: Boolean) : Action()
        /**
         * Index into the audio adapter whose sound should play.
         */
        data class PlayAudio(val itemIndex: Int) : Action()
        /**
         * An index of -1 is passed when the sub-event does not concern that kind of asset.
         */
        data class TrackInteraction(
            val sessionId: String,
            val audioIndex: Int,
            val visualMediaIndex: Int,
            val viewerAlertCustomization: ViewerAlertCustomization,
            val subEvent: ViewerAlertCustomizationTracker.SubEvent
        ) : Action()

        object DetachViewDelegateAndHideChatOverlay : Action()
        object PauseAudio : Action()
    }

    /**
     * Each icon names the drawable the view shows for the current audio or video control state.
     */
    enum class MediaActionIcon(@DrawableRes val background: Int) {
        AUDIO_PLAY(R.drawable.ic_play_arrow),
        AUDIO_PAUSE(R.drawable.ic_pause),
        VIDEO_MUTE(
            tv.twitch.android.core.ui.kit.resources.R.drawable.sound_off
        ),
        VIDEO_UNMUTE(tv.twitch.android.core.ui.kit.resources.R.drawable.volume_max)
    }

    /**
     * Events other than View ones come from the accordion subscription and from actionHandler.
     * View events come from the view delegate, the adapter binders and the audio player.
     */
    sealed class UpdateEvent : StateUpdateEvent {

        /**
         * Built from an accordion Clicked event and the latest channel.
         */
        data class ShowViewerAlertInputRequested(
            val viewerAlertCustomization: ViewerAlertCustomization,
            val viewerAlertCustomizationSelection: ViewerAlertCustomizationSelection?,
            val channelModel: ChannelModel,
            val sessionId: String
        ) : UpdateEvent()

        /**
         * Pushed after the selection is published, to detach the view and clear the adapters.
         */
        object HideViewerAlertInputRequested : UpdateEvent()
        /**
         * Pushed by LoadData once both adapters hold their items.
         */
        data class ShowViewerAlertInput(
            val viewerAlertCustomization: ViewerAlertCustomization,
            val viewerAlertCustomizationSelection: ViewerAlertCustomizationSelection?,
            val sessionId: String
        ) : UpdateEvent()

        sealed class View : UpdateEvent(), ViewDelegateEvent {
            object VideoSoundIconClicked : View()
            object AudioPlayIconClicked : View()
            data class ActivateAudioView(val itemIndex: Int) : View()
            data class ActivateVisualMediaView(val itemIndex: Int) : View()
            data class AudioViewClicked(val position: Int) : View()
            data class VisualMediaViewClicked(val position: Int) : View()
            object DeactivateAudioView : View()
            object DeactivateVisualMediaView : View()
            /**
             * Pushed both by the view and by the back press handler set up when the panel
             * inflates.
             */
            object Hide : View()
            /**
             * Comes from the audio player, not from the view delegate.
             */
            object AudioFinished : View()
        }
    }

    companion object
}
