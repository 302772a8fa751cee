/*
 * Checks that the app key is non-blank and that the INTERNET permission is granted, and returns an
 * error Completable if either check fails. It then saves the key, sends the stored ad id to the
 * cookie manager and hands off to SisDeviceRegistration. Both checks run when verifyRegistration
 * is called, not when the result is subscribed to. The getters read the advertising id and the
 * opt-out flag that registration last stored.
 */
package tv.twitch.android.shared.video.ads.sdk.sis

import android.Manifest
import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.util.Optional

class AdIdentityManager @Inject constructor(
    private val appKey: String,
    private val context: Context,
    private val sisPreferences: SisPreferences,
    private val sisDeviceRegistration: SisDeviceRegistration,
    private val adsCookieManager: AdsCookieManager
) {

    fun verifyRegistration(): Completable {
        return when {
            appKey.isBlank() ->
                Completable.error(IllegalArgumentException("app key cannot be blank"))
            -1 == context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) ->
                Completable.error(IllegalStateException("Missing network permission in manifest: " + Manifest.permission.INTERNET))
            else -> {
                sisPreferences.appKey = appKey
                adsCookieManager.saveAdIdCookieToStore(sisPreferences.adId)
                // Runs only on the first pass, while no version is stored, so later calls never
                // overwrite the version or the Play Services flag.
                if (sisPreferences.versionInUse.isNullOrBlank()) {
                    sisPreferences.versionInUse = "1.2.0"
                    sisPreferences.isGooglePlayServicesAvailable = true
                }
                sisDeviceRegistration.verifyRegistration()
            }
        }
    }

    fun getIDFASingle(): Single<Optional<String>> {
        return Single.just(Optional.of(sisPreferences.idfa))
    }

    fun getIDFA(): String? {
        return sisPreferences.idfa
    }

    /**
     * Encodes the opt-out preference as a string flag: true gives "1", false gives "0".
     */
    fun getLimitAdTracking(): String {
        return if (sisPreferences.optOut) "1" else "0"
    }

}
