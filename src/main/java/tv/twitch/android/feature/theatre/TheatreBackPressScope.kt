package tv.twitch.android.feature.theatre

import androidx.activity.OnBackPressedCallback
import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressScope

/**
 * The theatre's back press scope: the callbacks registered while it is enabled follow its enabled
 * state, so they stop answering back presses while the player is a mini player.
 */
class TheatreBackPressScope @Inject constructor() : BackPressScope() {
    override fun onEnableChanged(enabled: Boolean, callbacks: List<OnBackPressedCallback>) {
        callbacks.forEach { it.isEnabled = enabled }
    }
}
