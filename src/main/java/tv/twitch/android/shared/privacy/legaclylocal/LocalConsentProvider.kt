package tv.twitch.android.shared.privacy.legaclylocal

import javax.inject.Inject
import tv.twitch.android.models.gdpr.GdprConsentStatus

/**
 * The tracking consent the logged-in user gave on this device before consent was kept on the
 * server; ServerSideConsentProvider migrates an explicit answer.
 */
class LocalConsentProvider @Inject constructor(
    private val gdprPreferencesFile: GdprPreferencesFile
) {
    val trackingConsentStatus: GdprConsentStatus
        get() = gdprPreferencesFile.gdprConsentStatus
}
