/*
 * Runs the in-game broadcast as a foreground service that shows several floating overlay windows
 * and hands their view delegates to the presenter. In onCreate it posts a persistent notification
 * and registers the screen lock receiver for screen on and off events. It then builds each overlay
 * delegate, adds its content view to the WindowManager and attaches the presenter. Start intents
 * are forwarded to the presenter. When onGameBroadcastExited is called the service stops itself,
 * and onDestroy removes the recorded windows and unregisters the receiver.
 */
package tv.twitch.android.broadcast.gamebroadcast

import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE

import javax.inject.Inject

import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.debug.BroadcastDebugViewDelegate
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayViewDelegate
import tv.twitch.android.broadcast.gamebroadcast.overlay.DragDismissAreaViewDelegate
import tv.twitch.android.broadcast.gamebroadcast.overlay.OverlayWindowManagerHelper
import tv.twitch.android.broadcast.gamebroadcast.overlay.StreamAlertsViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.services.TwitchDaggerService
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.shared.broadcast.receivers.ScreenLockBroadcastReceiver
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.util.registerReceiverWithExportedFlag

class GameBroadcastService
    : TwitchDaggerService(), OnGameBroadcastExitedListener {
    // Content views added to the WindowManager, kept so onDestroy can remove each one; being a
    // set, a view added twice is recorded once.
    private val overlayViews = mutableSetOf<View>()

    @Inject
    lateinit var gameBroadcastPresenter: GameBroadcastPresenter
    @Inject
    lateinit var gameBroadcastIntentHelper: GameBroadcastIntentHelper
    @Inject
    lateinit var screenLockBroadcastReceiver: ScreenLockBroadcastReceiver
    @Inject
    lateinit var windowManager: WindowManager
    @Inject
    lateinit var overlayWindowManagerHelper: OverlayWindowManagerHelper
    @Inject
    lateinit var contextWrapper: ContextWrapper
    @Inject
    lateinit var transitionHelper: TransitionHelper

    override fun onCreate() {
        super.onCreate()

        // The notification is built with the setup_stream text and an empty list passed to the
        // helper.
        startForeground(
            4,
            gameBroadcastIntentHelper.buildPersistentNotification(
                this,
                CoreStringsR.string.setup_stream,
                emptyList()
            )
        )

        // Screen on and screen off both go to the same receiver; onDestroy unregisters it, so the
        // two calls must stay paired.
        registerReceiverWithExportedFlag(
            screenLockBroadcastReceiver,
            IntentFilter(Intent.ACTION_SCREEN_ON).apply {
                addAction(Intent.ACTION_SCREEN_OFF)
            }
        )

        // The three setup calls are evaluated as arguments, left to right, so every overlay window
        // is already added before attach receives the delegates; registerForLifecycleEvents runs
        // before attach.
        gameBroadcastPresenter.also {
            registerForLifecycleEvents(it)
            it.attach(
                setupBroadcastOverlayView(),
                setupDragDismissArea(),
                setupDebugView()
            )
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A null intent is ignored; START_NOT_STICKY means the system does not recreate the
        // service with a null intent after killing it.
        intent?.let {
            gameBroadcastPresenter.onStartCommand(it)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Windows are removed first, then the notification, then the receiver, all before
        // super.onDestroy.
        removeViews()
        stopForeground(true)
        unregisterReceiver(screenLockBroadcastReceiver)
        super.onDestroy()
    }

    // Returning null makes the service start-only; binding clients get no interface.
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onGameBroadcastExited() {
        // stopSelf leads to onDestroy, which removes the overlay windows and the notification.
        stopSelf()
    }

    private fun setupDragDismissArea(): DragDismissAreaViewDelegate {
        // Full-width strip pinned to the bottom, its height taken from drag_dismiss_bg_height;
        // unlike the alerts window it stays touchable.
        return DragDismissAreaViewDelegate(contextWrapper).also { viewDelegate ->
            addViewDelegateToWindow(
                viewDelegate,
                overlayWindowManagerHelper.overlayLayoutParams(
                    MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.drag_dismiss_bg_height),
                    FLAG_NOT_FOCUSABLE,
                    Gravity.BOTTOM
                )
            )
        }
    }

    private fun setupBroadcastOverlayView(): BroadcastOverlayViewDelegate {
        // The alerts window is added first and passed into the overlay delegate;
        // FLAG_NOT_TOUCHABLE lets touches fall through to what lies beneath. Its height uses
        // getDimension().toInt(), which truncates, so 40.6px gives 40, where getDimensionPixelSize
        // would round to 41.
        val streamAlertsViewDelegate =
            StreamAlertsViewDelegate(
                contextWrapper
            ).also { viewDelegate ->
            addViewDelegateToWindow(
                viewDelegate,
                overlayWindowManagerHelper.overlayLayoutParams(
                    WRAP_CONTENT,
                    resources.getDimension(R.dimen.overlay_alert_message_height).toInt(),
                    FLAG_NOT_FOCUSABLE or FLAG_NOT_TOUCHABLE,
                    Gravity.START or Gravity.TOP
                )
            )
        }

        return BroadcastOverlayViewDelegate(contextWrapper, streamAlertsViewDelegate, transitionHelper).also { viewDelegate ->
            addViewDelegateToWindow(
                viewDelegate,
                overlayWindowManagerHelper.overlayLayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT,
                    FLAG_NOT_FOCUSABLE,
                    Gravity.START or Gravity.TOP
                ).apply {
                    // With START and TOP gravity, x and y are offsets from the top-start corner,
                    // so the overlay begins in that corner.
                    x = 0
                    y = 0
                }
            )
        }
    }

    private fun setupDebugView(): BroadcastDebugViewDelegate {
        return BroadcastDebugViewDelegate(contextWrapper).also {  viewDelegate ->
            addViewDelegateToWindow(
                viewDelegate,
                overlayWindowManagerHelper.overlayLayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT,
                    FLAG_NOT_FOCUSABLE,
                    Gravity.TOP
                )
            )
        }
    }

    private fun removeViews() {
        // Only views still attached are removed, because WindowManager.removeView throws
        // IllegalArgumentException for a view it does not hold.
        for (view in overlayViews) {
            if (view.isAttachedToWindow) {
                windowManager.removeView(view)
            }
        }
    }

    private fun addViewDelegateToWindow(viewDelegate: BaseViewDelegate, layoutParams: WindowManager.LayoutParams) {
        // The view is recorded before addView, so it is in the set even if addView throws;
        // removeViews then skips it through the isAttachedToWindow check.
        overlayViews.add(viewDelegate.contentView)
        windowManager.addView(viewDelegate.contentView, layoutParams)
    }
}
