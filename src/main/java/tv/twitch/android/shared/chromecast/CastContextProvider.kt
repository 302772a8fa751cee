/*
 * Gives the app's shared cast context when Google Play Services reports it is available. The
 * property returns null when the services are unavailable or when getting the context throws. It
 * is checked again on every read.
 */
package tv.twitch.android.shared.chromecast

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import javax.inject.Inject
import tv.twitch.android.util.Logger

/**
 * The cast context of the application, where Google Play Services can give one; null otherwise.
 */
class CastContextProvider @Inject constructor(private val context: Context) {
    val castContext: CastContext?
        get() = try {
            // Checks the services first, so the shared instance is only requested when the check
            // passes.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                CastContext.getSharedInstance(context)
            } else {
                null
            }
        } catch (e: Throwable) {
            // Any throwable is logged and becomes null, so callers only have to handle null.
            Logger.e("Unable to get the cast context", e)
            null
        }
}
