/*
 * Each invocation creates a new Handler bound to the main thread's Looper.
 */
package tv.twitch.android.util

import android.os.Handler
import android.os.Looper

private object MainThreadLazyHandler : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
