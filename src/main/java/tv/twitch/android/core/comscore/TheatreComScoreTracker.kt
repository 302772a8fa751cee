/*
 * Reports the theatre view entering and leaving the foreground to the ComScore Analytics SDK.
 */
package tv.twitch.android.core.comscore

import com.comscore.Analytics
import javax.inject.Inject

class TheatreComScoreTracker @Inject constructor() {
    fun trackEnterForeground() = Analytics.notifyEnterForeground()

    fun trackExitForeground() = Analytics.notifyExitForeground()
}
