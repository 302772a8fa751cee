package tv.twitch.android.shared.broadcast.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

/**
 * Registered by the services for ACTION_SCREEN_ON and ACTION_SCREEN_OFF; hands the screen's
 * lock state on to its observers. Other actions are ignored.
 */
class ScreenLockBroadcastReceiver @Inject constructor() : BroadcastReceiver() {
    enum class ScreenLockStatus {
        ScreenLocked,
        ScreenUnlocked
    }

    private val screenLockEventDispatcher = EventDispatcher<ScreenLockStatus>()

    fun observeScreenLockEvents(): Flowable<ScreenLockStatus> = screenLockEventDispatcher.eventObserver()

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> screenLockEventDispatcher.pushEvent(ScreenLockStatus.ScreenLocked)
            Intent.ACTION_SCREEN_ON -> screenLockEventDispatcher.pushEvent(ScreenLockStatus.ScreenUnlocked)
        }
    }
}
