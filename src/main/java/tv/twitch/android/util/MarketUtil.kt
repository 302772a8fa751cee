package tv.twitch.android.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import javax.inject.Inject

/**
 * Opens an app's page in the app store.
 */
class MarketUtil @Inject constructor() {
    fun launchAppStore(activity: Activity, packageName: String) {
        launchInAppStore(activity, packageName)
    }

    companion object {
        @JvmStatic
        fun launchInAppStore(activity: Activity, packageName: String) {
            // Throws ActivityNotFoundException if no installed app handles the URI.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        }
    }
}
