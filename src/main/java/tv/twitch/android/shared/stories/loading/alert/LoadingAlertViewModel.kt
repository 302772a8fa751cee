package tv.twitch.android.shared.stories.loading.alert

import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The state of the composer's blocking loading alert (saving a video, posting a story): whether
 * it is up, and its title and body.
 */
class LoadingAlertViewModel {
    var isVisible by mutableStateOf(false)
        private set

    @get:StringRes
    var titleRes by mutableStateOf(0)
        private set

    @get:StringRes
    var bodyRes by mutableStateOf(0)
        private set

    fun isShown(): Boolean = isVisible

    fun setTitle(@StringRes title: Int) {
        titleRes = title
    }

    fun setBody(@StringRes body: Int) {
        bodyRes = body
    }

    fun show() {
        isVisible = true
    }

    fun hide() {
        isVisible = false
    }
}
