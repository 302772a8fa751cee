/*
 * Wraps a lambda in an OnBackPressedCallback that starts enabled and calls the lambda on each back
 * press.
 */
package tv.twitch.android.core.activities.backpress

import androidx.activity.OnBackPressedCallback
import javax.inject.Inject

class OnBackPressCallbackFactory @Inject constructor() {
    internal fun createOnBackPressCallback(backPress: () -> Unit): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = backPress()
        }
    }
}
