/*
 * Opens a browser from a string resource, a URL string or a Uri, optionally after a confirmation,
 * with a callback for failure or cancellation.
 */
package tv.twitch.android.routing.routers

import android.net.Uri
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

interface BrowserRouter {
    /**
     * Takes a string resource id in place of a URL.
     */
    fun launchBrowserWithUrl(activity: FragmentActivity, @StringRes stringResId: Int, showConfirmation: Boolean = false, onBrowserFailureOrCancelled: (() -> Unit)? = null, useNewTask: Boolean = false)

    /**
     * url may be null.
     */
    fun launchBrowserWithUrl(activity: FragmentActivity, url: String?, showConfirmation: Boolean = false, onBrowserFailureOrCancelled: (() -> Unit)? = null, useNewTask: Boolean = false)

    /**
     * Unlike the other two forms, showConfirmation and the callback have no defaults here.
     */
    fun launchBrowserWithUri(activity: FragmentActivity, uri: Uri, showConfirmation: Boolean, onBrowserFailureOrCancelled: (() -> Unit)?, useNewTask: Boolean = false)
}
