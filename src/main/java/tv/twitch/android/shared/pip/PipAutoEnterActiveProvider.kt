package tv.twitch.android.shared.pip

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Whether the player enters picture-in-picture by itself when the app is left: set by the native
 * picture-in-picture presenter, read by the theatre when it is paused.
 */
@Singleton
class PipAutoEnterActiveProvider @Inject constructor() {
    private var autoEnterActive = false

    fun isAutoEnterActive(): Boolean = autoEnterActive

    fun setAutoEnterActive(active: Boolean) {
        autoEnterActive = active
    }
}
