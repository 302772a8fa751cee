/*
 * Logs any throwable it receives at error level under one fixed message, and returns nothing.
 */
package tv.twitch.android.feature.theatre.common

import tv.twitch.android.util.Logger

internal object PlayerCoordinatorErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Logger.e(
            "Error receiving event from Player Presenter Manifest Observable",
            error
        )
    }
}
