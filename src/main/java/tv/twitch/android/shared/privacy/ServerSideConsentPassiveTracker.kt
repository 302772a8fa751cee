/*
 * Subscribes to two consent streams from the provider as soon as it is constructed, and reports
 * each to the tracker at most once. From the first stream it takes the first migrated GDPR status;
 * from the second, the first user data consent marked as denied underage. No later events from
 * either stream are reported.
 */
package tv.twitch.android.shared.privacy

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.gdpr.GdprConsentStatus

class ServerSideConsentPassiveTracker @Inject constructor(
    serverSideConsentProvider: ServerSideConsentProvider,
    serverSideConsentTracker: ServerSideConsentTracker
) : BasePresenter() {
    init {
        // Only the first migrated status is handled. Given or revoked consent is tracked with no
        // consent data of its own, and any other status is ignored.
        serverSideConsentProvider.gdprStatusMigratedObservable().take(1).directSubscribe { status ->
            when (status) {
                GdprConsentStatus.EXPLICIT_CONSENT_GIVEN -> {
                    serverSideConsentTracker.trackConsentGiven(
                        false,
                        userVendorConsent = null,
                        gdprUserPreferences = null,
                        dmaUserPreferences = null,
                    )
                }
                GdprConsentStatus.EXPLICIT_CONSENT_REVOKED -> {
                    serverSideConsentTracker.trackConsentDenied(
                        userVendorConsent = null,
                        gdprUserPreferences = null,
                        dmaUserPreferences = null,
                    )
                }
                else -> Unit
            }
        }
        // The filter runs before take(1), so only underage-denied consents count toward the single
        // event. Consents without that flag are dropped and do not use up the subscription, and
        // repeated underage flags are reported only once.
        serverSideConsentProvider
            .observeUserDataConsent()
            .filter { it.consentOptions.isDeniedUnderage }
            .take(1)
            .directSubscribe {
                // Reports consent as disabled for the underage reason, with no other consent data
                // attached.
                serverSideConsentTracker.trackConsentDisabled(
                    disableReason = ServerSideConsentTracker.DisableReason.UNDERAGE
                )
            }
    }
}
