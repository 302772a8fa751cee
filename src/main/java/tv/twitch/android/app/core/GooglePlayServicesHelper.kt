/*
 * Asks GoogleApiAvailability about the application context; any result other than SUCCESS, such as
 * missing, outdated or disabled services, counts as unavailable.
 */
package tv.twitch.android.app.core

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import javax.inject.Inject

/**
 * Tells whether the device has usable Google Play services.
 */
class GooglePlayServicesHelper @Inject constructor(private val applicationContext: ApplicationContext) {
    fun arePlayServicesAvailable(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext.context) == ConnectionResult.SUCCESS
}
