/*
 * Turns server-side user data consent into a Comscore tracking flag and pairs that flag with ad
 * events. Under GDPR or CCPA, tracking needs explicit Given consent for the ComScore vendor. Any
 * other law allows it.
 */
package tv.twitch.android.shared.privacy

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.models.privacy.PrivacyLaw
import tv.twitch.android.models.privacy.TrackingVendor
import tv.twitch.android.models.privacy.UserConsentStatus
import tv.twitch.android.shared.ads.models.AdEvent

class ComscoreVendorGatingProvider @Inject constructor(
    private val serverSideConsentProvider: ServerSideConsentProvider
) {

    fun observeComscoreTrackingEnabled(): Flowable<Boolean> {
        return serverSideConsentProvider.observeUserDataConsent().map { consentDomainModel ->

            val vendorConsentStatus =
                consentDomainModel.userVendorConsent.vendorConsentSettings.find {
                    it.name == TrackingVendor.ComScore
                }?.consentStatus

            when (consentDomainModel.consentOptions.privacyLawName) {
                // If there is no ComScore entry, the status is null, which is not Given, so
                // tracking is off.
                PrivacyLaw.GDPR, PrivacyLaw.CCPA -> vendorConsentStatus == UserConsentStatus.Given
                else -> true
            }
        }
    }

    fun <E : AdEvent> combineWithAdEvents(
        adEventFlowable: Flowable<E>
    ): Flowable<Pair<Boolean, E>> = observeComscoreTrackingEnabled()
        .map<ComscoreTrackingState> { ComscoreTrackingState.HasSetConsent(it) }
        .startWith(ComscoreTrackingState.Unknown)
        .switchMap { state -> adEventFlowable.map { state to it } }
        .map { (state, it) ->
            val comscoreTrackingEnabled = (state as? ComscoreTrackingState.HasSetConsent)?.comscoreTrackingEnabled ?: true
            comscoreTrackingEnabled to it
        }
}
