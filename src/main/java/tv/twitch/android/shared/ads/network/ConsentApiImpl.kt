/*
 * Reads and updates a user's data-tracking consent through GraphQL, and leaves conversion in both
 * directions to ConsentParser. Each request carries two flags that are evaluated at call time:
 * whether TCF v2 should be used, and whether the user is in the on group of the DMA consent
 * experiment. The query and the mutation both return the same consent model fragment, and both
 * convert it to UserDataConsent the same way.
 */
package tv.twitch.android.shared.ads.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import tv.twitch.android.models.privacy.DmaUserPreferences
import tv.twitch.android.models.privacy.GdprUserPreferences
import tv.twitch.android.models.privacy.PrivacyLaw
import tv.twitch.android.models.privacy.UserDataConsent
import tv.twitch.android.models.privacy.VendorConsentSetting
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.TcfExperiment
import tv.twitch.android.shared.ads.pub.ConsentApi
import tv.twitch.gql.ConsentQuery
import tv.twitch.gql.UpdateConsentMutation
import javax.inject.Inject

class ConsentApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val consentParser: ConsentParser,
    private val tcfExperiment: TcfExperiment,
    private val experimentHelper: ExperimentHelper,
) : ConsentApi {

    /**
     * The experiment flags are read on each call, so a change in assignment affects the next
     * fetch. If the response lacks either the consent or its fragment, the mapper lambda yields
     * null instead of calling the parser.
     */
    override fun fetchDataTrackingConsent(userId: String): Single<UserDataConsent> {
        return graphQlService.singleForQuery(
            ConsentQuery(
                userId,
                tcfExperiment.shouldUseTcfV2(),
                experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ADS_DMA_CONSENT)
            ),
            { data -> data.consent?.consentModelFragment?.let { consentParser.convertUserDataConsent(it) } }
        )
    }

    override fun updateUserConsent(
        userId: String,
        privacyLaw: PrivacyLaw,
        updatedVendorConsentSettings: List<VendorConsentSetting>,
        gdprUserPreferences: GdprUserPreferences?,
        dmaUserPreferences: DmaUserPreferences?
    ): Single<UserDataConsent> {
        // Optional.presentIfNotNull turns a null parser result for the GDPR or DMA preferences
        // into an absent variable rather than an explicit null. The privacy law and the vendor
        // settings are converted and sent on every call. The TCF and DMA flags are sent as well,
        // matching the read query.
        return graphQlService.singleForMutation(
            UpdateConsentMutation(
                userId,
                consentParser.convertPrivacyLawName(privacyLaw),
                consentParser.createVendorConsentStatusInput(updatedVendorConsentSettings),
                Optional.presentIfNotNull(consentParser.createGdprUserPreferencesInput(gdprUserPreferences)),
                includeTcfFields = tcfExperiment.shouldUseTcfV2(),
                Optional.presentIfNotNull(consentParser.createDmaUserPreferencesInput(dmaUserPreferences)),
                experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ADS_DMA_CONSENT),
            ),
            { data -> data.updateConsent?.consent?.consentModelFragment?.let { consentParser.convertUserDataConsent(it) } }
        )
    }
}
