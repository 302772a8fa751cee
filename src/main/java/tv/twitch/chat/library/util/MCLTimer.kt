package tv.twitch.chat.library.util

/**
 * A named timer that runs an action after a delay, repeatedly when a period is given. Starting it
 * again replaces the pending action.
 */
interface MCLTimer {
    fun start(period: Long?, delay: Long, action: () -> Unit)

    fun cancel()
}

fun interface TimerFactory {
    fun getTimer(name: String): MCLTimer
}

val platformTimerFactory: TimerFactory = TimerFactory { name -> MCLAndroidTimer(name) }
