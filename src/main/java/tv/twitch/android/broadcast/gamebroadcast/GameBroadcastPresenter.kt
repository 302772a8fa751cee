/*
 * Drives the game broadcast while its service runs, turning start commands into updates and the
 * resulting state and events into notifications, analytics and navigation. onStartCommand decodes
 * each intent and pushes it to GameBroadcastUpdater, ScreenCaptureParamsUpdater or the overlay
 * presenter. State comes back through GameBroadcastStateConsumer into onGameBroadcastStateChanged,
 * which rebuilds the notification with GameBroadcastIntentHelper. Screen lock events feed the same
 * updater. The running flag in GameBroadcastServiceRepository is set on every start command and
 * cleared on destroy. attach supplies the views for the overlay, drag-dismiss and debug
 * presenters.
 */
package tv.twitch.android.broadcast.gamebroadcast

import android.app.Notification
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.broadcast.GameBroadcastServiceState
import tv.twitch.android.broadcast.debug.BroadcastDebugViewDelegate
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastEvent
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastEventConsumer
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastState
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastStateConsumer
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastUpdate
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastUpdater
import tv.twitch.android.broadcast.gamebroadcast.observables.ScreenCaptureParamsUpdater
import tv.twitch.android.broadcast.gamebroadcast.observables.StreamingState
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayPresenter
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayUpdateRequest
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayViewDelegate
import tv.twitch.android.broadcast.gamebroadcast.overlay.DragDismissAreaPresenter
import tv.twitch.android.broadcast.gamebroadcast.overlay.DragDismissAreaViewDelegate
import tv.twitch.android.broadcast.gamebroadcast.overlay.GameBroadcastDebugPresenter
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.broadcast.GameBroadcastServiceRepository
import tv.twitch.android.shared.broadcast.receivers.ScreenLockBroadcastReceiver
import tv.twitch.android.shared.notifications.pub.INotificationsPermissionsHelper
import tv.twitch.android.util.mainThread

class GameBroadcastPresenter @Inject constructor(
    private val context: Context,
    private val notificationManager: NotificationManagerCompat,
    private val onGameBroadcastExitedListener: OnGameBroadcastExitedListener,
    private val gameBroadcastIntentHelper: GameBroadcastIntentHelper,
    private val gameBroadcastUpdater: GameBroadcastUpdater,
    screenCaptureController: ScreenCaptureController,
    private val gameOverlayPresenter: BroadcastOverlayPresenter,
    private val dragDismissAreaPresenter: DragDismissAreaPresenter,
    @Named gameBroadcastCoordinator: BasePresenter,
    private val streamControlsRouter: StreamControlsRouter,
    private val gameBroadcastServiceRepository: GameBroadcastServiceRepository,
    private val gameBroadcastDebugPresenter: GameBroadcastDebugPresenter,
    private val screenCaptureParamsUpdater: ScreenCaptureParamsUpdater,
    private val availabilityTracker: AvailabilityTracker,
    private val notificationsPermissionHelper: INotificationsPermissionsHelper,
    screenLockBroadcastReceiver: ScreenLockBroadcastReceiver,
    gameBroadcastStateConsumer: GameBroadcastStateConsumer,
    gameBroadcastEventConsumer: GameBroadcastEventConsumer,
) : BasePresenter() {

    /**
     * Subscriptions are made at construction, so state, events and screen lock changes are handled
     * before attach provides any views. Both the state and event streams pass through mainThread()
     * before reaching their handlers.
     */
    init {
        directSubscribe(
            gameBroadcastStateConsumer.stateObserver().mainThread(),
            onNext = ::onGameBroadcastStateChanged
        )

        directSubscribe(
            gameBroadcastEventConsumer.eventObserver().mainThread(),
            onNext = ::onGameBroadcastEventReceived
        )

        // Feeds the overlay's drag events to the drag-dismiss presenter.
        dragDismissAreaPresenter.observeDragChanges(gameOverlayPresenter.dragEventsObserver)

        // Hands these five presenters to the base presenter's lifecycle registration. The
        // coordinator and the capture controller are reachable only through this call, since
        // neither is kept as a field.
        registerSubPresentersForLifecycleEvents(
            gameBroadcastCoordinator,
            gameOverlayPresenter,
            screenCaptureController,
            dragDismissAreaPresenter,
            gameBroadcastDebugPresenter
        )

        directSubscribe(screenLockBroadcastReceiver.observeScreenLockEvents(), onNext = { screenStatus ->
            onScreenLockStatusChanged(screenStatus)
        })
    }

    /**
     * Each view delegate goes to its own sub-presenter. The subscriptions made in init do not
     * depend on this call.
     */
    fun attach(
        overlayViewDelegate: BroadcastOverlayViewDelegate,
        dragDismissViewDelegate: DragDismissAreaViewDelegate,
        debugViewDelegate: BroadcastDebugViewDelegate,
    ) {
        gameOverlayPresenter.attach(overlayViewDelegate)
        dragDismissAreaPresenter.attach(dragDismissViewDelegate)
        gameBroadcastDebugPresenter.attach(debugViewDelegate)
    }

    /**
     * Each start command is routed by its action. For example, END_BROADCAST's action string
     * pushes GameBroadcastStopRequested, and MUTE_MICROPHONE pushes
     * MicrophoneAudioStateUpdated(true), where true means muted.
     */
    fun onStartCommand(intent: Intent) {
        when (intent.action) {
            "tv.twitch.android.broadcast.START_BROADCAST" -> {
                // A start request without a recordingData extra is ignored rather than failing.
                intent.getParcelableExtra<Intent>("recordingData")?.let {
                    gameBroadcastUpdater.pushUpdate(GameBroadcastUpdate.GameBroadcastStartRequested(it))
                }
            }
            "tv.twitch.android.broadcast.RECEIVE_CAMERA_PERMISSION_UPDATE" -> {
                // A missing extra counts as not granted.
                val isGranted = intent.getBooleanExtra("isCameraPermissionGranted", false)
                gameBroadcastUpdater.pushUpdate(GameBroadcastUpdate.CameraPermissionChanged(isGranted))
            }
            "tv.twitch.android.broadcast.RECEIVE_OVERLAY_UPDATE_REQUEST" -> {
                (intent.getSerializableExtra("BroadcastOverlayUpdateRequest") as? BroadcastOverlayUpdateRequest)?.let {
                    // The safe cast drops an extra of any other type, so only a real
                    // BroadcastOverlayUpdateRequest reaches the overlay.
                    gameOverlayPresenter.handleOverlayUpdateRequest(it)
                }
            }
            "tv.twitch.android.broadcast_CANCEL_BROADCAST" -> {
                // The two cancel actions are treated differently. CANCEL_BROADCAST pushes
                // GameBroadcastStartCancelled, while BROADCAST_CANCELLED pushes a stop request,
                // the same as END_BROADCAST.
                gameBroadcastUpdater.pushUpdate(GameBroadcastUpdate.GameBroadcastStartCancelled)
            }
            "tv.twitch.android.broadcast_BROADCAST_CANCELLED" -> {
                gameBroadcastUpdater.pushUpdate(GameBroadcastUpdate.GameBroadcastStopRequested)
            }
            GameBroadcastIntentHelper.GameBroadcastAction.END_BROADCAST.actionString -> {
                gameBroadcastUpdater.pushUpdate(GameBroadcastUpdate.GameBroadcastStopRequested)
            }
            GameBroadcastIntentHelper.GameBroadcastAction.MUTE_MICROPHONE.actionString -> {
                gameBroadcastUpdater.pushUpdate(GameBroadcastUpdate.MicrophoneAudioStateUpdated(true))
            }
            GameBroadcastIntentHelper.GameBroadcastAction.UNMUTE_MICROPHONE.actionString -> {
                gameBroadcastUpdater.pushUpdate(GameBroadcastUpdate.MicrophoneAudioStateUpdated(false))
            }
            else -> {
                // Any other action, including none, is read as a stream controls launch. Without
                // the streamControlsParams extra nothing happens here, but Running is still pushed
                // below.
                intent.getParcelableExtra<StreamControlsParams>("streamControlsParams")?.let {
                    screenCaptureParamsUpdater.pushUpdate(it.screenCaptureParams)
                    gameOverlayPresenter.setupStreamControlsOverlay(it.showStreamControlsOnboardingTooltip)
                }
            }
        }

        // Runs after every branch, including ignored intents, so each start command marks the
        // service running.
        gameBroadcastServiceRepository.pushState(GameBroadcastServiceState.Running)
    }

    override fun onDestroy() {
        // Counterpart of the Running push in onStartCommand. It is set before the base presenter's
        // onDestroy runs.
        gameBroadcastServiceRepository.pushState(GameBroadcastServiceState.NotRunning)
        super.onDestroy()
    }

    private fun onGameBroadcastStateChanged(state: GameBroadcastState) {
        // Only four streaming states produce a notification. For any other state the value is
        // null, and the last posted notification stays as it was.
        val notification = when (val streamingState = state.streamingState) {
            is StreamingState.ReadyToStream -> {
                gameBroadcastIntentHelper.buildPersistentNotification(
                    context,
                    string.ready_to_stream,
                    listOf(
                        gameBroadcastIntentHelper.getNotificationAction(
                            context,
                            GameBroadcastIntentHelper.GameBroadcastAction.REQUEST_PERMISSIONS
                        )
                    )
                )
            }
            is StreamingState.StreamStartRequested -> {
                gameBroadcastIntentHelper.buildPersistentNotification(context, string.starting_stream, emptyList())
            }
            is StreamingState.StreamStartFailed -> {
                // errorCode may be null, in which case the unavailability is tracked with a null
                // message.
                availabilityTracker.trackAvailability(
                    AvailabilityComponent.MobileBroadcastingStart,
                    Availability.Unavailable(streamingState.errorCode?.message)
                )

                gameBroadcastIntentHelper.buildPersistentNotification(context, string.stream_setup_error, emptyList())
            }
            is StreamingState.Streaming -> {
                // Tracked each time a state with Streaming arrives, not only on the first one.
                availabilityTracker.trackAvailability(
                    AvailabilityComponent.MobileBroadcastingStart,
                    Availability.Available
                )
                buildStreamingNotification(state.isMuted)
            }
            else -> null
        }

        notification?.let {
            updateGameBroadcastNotification(it)
        }
    }

    private fun updateGameBroadcastNotification(notification: Notification) {
        // Without notification permission, the notification is dropped with no error. The fixed id
        // 4 means each post replaces the previous broadcast notification instead of adding
        // another.
        if (notificationsPermissionHelper.checkNotificationPermission(context)) {
            notificationManager.notify(4, notification)
        }
    }

    private fun onGameBroadcastEventReceived(event: GameBroadcastEvent) {
        // Events other than exit and abort are ignored. An abort request opens the overlay dismiss
        // confirmation through the router.
        when (event) {
            is GameBroadcastEvent.GameBroadcastExited -> onGameBroadcastExitedListener.onGameBroadcastExited()
            is GameBroadcastEvent.AbortStreamRequested -> streamControlsRouter.confirmOverlayDismiss(context)
            else -> Unit
        }
    }

    private fun onScreenLockStatusChanged(screenLockStatus: ScreenLockBroadcastReceiver.ScreenLockStatus) {
        // Only locking the screen is acted on. Other statuses, such as unlocking, push nothing.
        when (screenLockStatus) {
            ScreenLockBroadcastReceiver.ScreenLockStatus.ScreenLocked -> {
                gameBroadcastUpdater.pushUpdate(GameBroadcastUpdate.ScreenLocked)
            }
            else -> {
                //Do nothing
            }
        }
    }

    /**
     * The mute button shows the opposite of the current state. With isMuted true it is
     * UNMUTE_MICROPHONE, whose action string onStartCommand turns into
     * MicrophoneAudioStateUpdated(false); with isMuted false it is MUTE_MICROPHONE. The end button
     * always comes second.
     */
    private fun buildStreamingNotification(isMuted: Boolean): Notification {
        val muteNotificationAction = if (isMuted) {
            gameBroadcastIntentHelper.getNotificationAction(
                context,
                GameBroadcastIntentHelper.GameBroadcastAction.UNMUTE_MICROPHONE
            )
        } else {
            gameBroadcastIntentHelper.getNotificationAction(
                context,
                GameBroadcastIntentHelper.GameBroadcastAction.MUTE_MICROPHONE
            )
        }

        return gameBroadcastIntentHelper.buildPersistentNotification(
            context,
            string.streaming_in_progress,
            listOf(
                muteNotificationAction,
                gameBroadcastIntentHelper.getNotificationAction(
                    context,
                    GameBroadcastIntentHelper.GameBroadcastAction.END_BROADCAST,
                )
            )
        )
    }
}
