/*
 * Turns the verification entries of a VAST ad pod into OM SDK ad sessions and reports each outcome
 * to a ClientViewabilityTracker. createAdSessionManager first calls
 * extractVerificationResourcesFromVast, which walks every ad's inline and wrapper verifications.
 * Each verification becomes either a VerificationParams (script resource plus
 * ViewabilityProperties) or a VerificationNotExecuted. The accepted params are grouped by ad id.
 * For each group a configuration is built and a session is registered with an
 * AdViewabilitySessionManager through a lambda that assembles the session context. Failures are
 * tracked with numeric error codes rather than thrown, and the skipped verifications are returned
 * next to the manager.
 */
package tv.twitch.android.shared.video.ads.sdk.viewability

import com.amazon.ads.video.R
import com.iab.omid.library.amazon.adsession.AdSessionConfiguration
import com.iab.omid.library.amazon.adsession.AdSessionContext
import com.iab.omid.library.amazon.adsession.Partner
import com.iab.omid.library.amazon.adsession.VerificationScriptResource
import java.net.URI
import java.net.URL
import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.ads.models.sdk.VerificationType
import tv.twitch.android.shared.ads.om.sdk.OmSdkFactory

/**
 * allowedDomains is handed to a new VerificationParamTransformer for every verification, which
 * decides the final vendor URL and whether a domain swap is tracked.
 */
class AdViewabilitySessionParser(
    private val omSdkFactory: OmSdkFactory,
    private val partner: Partner,
    private val allowedDomains: List<String>,
    private val clientViewabilityTracker: ClientViewabilityTracker
) {

    /**
     * VAST Verification Resources
     */
    data class VerificationParams(
        val adId: String,
        val verificationScriptResource: List<VerificationScriptResource>,
        val viewabilityProperties: ViewabilityProperties
    )

    /**
     * reason holds the string code of a VerificationErrors value, not a message.
     */
    data class VerificationNotExecuted(
        val verificationType: VerificationType,
        val reason: String
    )

    /**
     * toString yields the bare code, so RESOURCE_LOAD_ERROR becomes "3". This code only records
     * "2" (unsupported) and "3" (load error).
     */
    enum class VerificationErrors(private val errorValue: String) {
        VERIFICATION_RESOURCE_REJECTED("1"),
        VERIFICATION_NOT_SUPPORTED("2"),
        RESOURCE_LOAD_ERROR("3");

        override fun toString(): String {
            return errorValue
        }
    }

    /**
     * Mutable accumulator owned by one extractVerificationResourcesFromVast call and filled by
     * addVerificationTypeToParseResult.
     */
    class VerificationParseResult {
        val verificationParams = mutableListOf<VerificationParams>()
        val verificationsNotExecuted = mutableListOf<VerificationNotExecuted>()
    }

    /**
     * Create an AdViewabilitySessionManager
     *
     * @param adPod vast ad containing Verifications
     * @param jsContent The OMSDK JavaScript content
     * @return An AdViewabilitySessionManager and list of VerificationTypes that were not executed
     */
    fun createAdSessionManager(
        adPod: VAST,
        jsContent: String
    ): Pair<AdViewabilitySessionManager, List<VerificationNotExecuted>> {
        var verificationParseResult: VerificationParseResult = extractVerificationResourcesFromVast(adPod)
        val adSessionManager = AdViewabilitySessionManager()
        val verificationParams = verificationParseResult.verificationParams
                .filter {
                    // Exclude session creation if no js resources are present
                    it.verificationScriptResource.isNotEmpty()
                }
        // One session per distinct adId: two verifications for ad "a" and one for ad "b" give two
        // groups and so two createAdSession calls.
        val verificationParamsGroupedByAdId = verificationParams.groupBy {
            it.adId
        }
        verificationParamsGroupedByAdId.forEach {
            // Contexts for tracking are taken from the unfiltered params and matched on the
            // context's own adId, not on VerificationParams.adId, so they line up with the group
            // only when both ids agree.
            val adSessionContexts = verificationParseResult.verificationParams
                    .map {verificationParam ->
                        verificationParam.viewabilityProperties
                    }.filter { viewabilityProperties ->
                        viewabilityProperties.adVerificationContext.adId == it.key
                    }
            // Flattens every script resource of the group into one list passed to the manager.
            val verificationScriptResourceList = verificationParamsGroupedByAdId[it.key]
                    ?.map { verificationParams -> verificationParams.verificationScriptResource }
                    ?.flatten() ?: emptyList()
            // A null configuration means code 106 was already tracked for these contexts; the else
            // branch then also tracks 105.
            val adSessionConfiguration = createAdSessionConfiguration(adSessionContexts)
            if (adSessionConfiguration != null) {
                try {
                    // The lambda gets optional DebugAdVerificationParams. When they are present, a
                    // "twitch-debug" resource built from their URL and params is appended after
                    // the group's resources before the native context and session are created. A
                    // malformed resourceUrl makes URL throw inside the lambda.
                    adSessionManager.createAdSession(
                        it.key,
                        { debugAdVerificationParams: DebugAdVerificationParams? ->
                            val debugVerificationResourceList: List<VerificationScriptResource> =
                                debugAdVerificationParams?.let { params ->
                                    listOf(
                                        VerificationScriptResource.createVerificationScriptResourceWithParameters(
                                            "twitch-debug",
                                            URL(params.resourceUrl),
                                            params.verificationParams
                                        )
                                    )
                                } ?: emptyList()
                            // Rebuilds the same list as verificationScriptResourceList from the
                            // grouped map.
                            val verificationScriptResourceListInner = verificationParamsGroupedByAdId[it.key]
                                ?.map { verificationParams -> verificationParams.verificationScriptResource }
                                ?.flatten() ?: emptyList()
                            val adSessionContext = createAdSessionContext(
                                jsContent,
                                verificationScriptResourceListInner + debugVerificationResourceList
                            )
                            omSdkFactory.createAdSession(adSessionConfiguration, adSessionContext)
                        },
                        verificationScriptResourceList,
                        adSessionContexts
                    )
                } catch (exception: IllegalArgumentException) {
                    // An IllegalArgumentException from registration is tracked with code 203 for
                    // every context in the group, and the loop goes on with the next ad id.
                    clientViewabilityTracker.trackAdVerificationErrorForEach(
                        adSessionContexts,
                        203,
                        R.string.failed_to_instantiate_ad_session,
                        exception
                    )
                }
            } else {
                // Tracked with code 105 and a fresh IllegalStateException, since no exception is
                // available here.
                clientViewabilityTracker.trackAdVerificationErrorForEach(
                    adSessionContexts,
                    105,
                    R.string.failed_to_instantiate_ad_session_context,
                    java.lang.IllegalStateException("failed To Instantiate Ad Session Context")
                )
            }
        }
        // The manager is returned even when no session could be created, together with every
        // verification skipped during parsing.
        return Pair(adSessionManager, verificationParseResult.verificationsNotExecuted)
    }

    /**
     * Wraps the factory call so that a failure is reported once per context with code 106 and
     * turned into null for the caller.
     */
    private fun createAdSessionConfiguration(
        adSessionContexts: List<ViewabilityProperties>
    ): AdSessionConfiguration? {
        return try {
            omSdkFactory.createAdSessionConfiguration()
        } catch (exception: IllegalArgumentException) {
            clientViewabilityTracker.trackAdVerificationErrorForEach(
                adSessionContexts,
                106,
                R.string.failed_to_instantiate_ad_session_configuration,
                exception
            )
            null
        }
    }

    /**
     * Builds a native context that ties the partner, the OM SDK JavaScript and the given
     * verification scripts together.
     */
    private fun createAdSessionContext(
        jsContent: String,
        verificationScriptResources: List<VerificationScriptResource>
    ): AdSessionContext = omSdkFactory.createNativeAdSessionContext(
        partner,
        jsContent,
        verificationScriptResources
    )

    /**
     * Verifications from ad.inLine are taken before those from ad.wrapper. Each ad is passed with
     * a 1-based pod position, so the third ad in a five-ad pod is recorded as index 3 of size 5.
     */
    private fun extractVerificationResourcesFromVast(vast: VAST): VerificationParseResult {
        val verificationParseResult = VerificationParseResult()
        vast.ads.forEachIndexed { index, ad ->
            val adVerifications: MutableList<VerificationType> = mutableListOf()
            adVerifications.addAll(ad.inLine?.adVerifications?.verification ?: emptyList())
            adVerifications.addAll(ad.wrapper?.adVerifications?.verification ?: emptyList())
            for (verificationType in adVerifications) {
                val verificationParams = verificationType.verificationParameters
                val javaScriptResources = verificationType.javaScriptResource
                // Only the first JavaScriptResource of a verification is used. An empty list gives
                // null, which addVerificationTypeToParseResult treats as unsupported.
                val resources: VerificationType.JavaScriptResource? = javaScriptResources.firstOrNull()
                addVerificationTypeToParseResult(
                    vast,
                    index + 1,
                    ad,
                    ad.inlineAdId,
                    resources,
                    verificationParams,
                    verificationType,
                    verificationParseResult
                )
            }
        }
        return verificationParseResult
    }

    /**
     * A script with a vendor key and parameters is given both; any other runs from its URL alone.
     */
    private fun createVerificationScriptResource(
        verificationData: VerificationParamTransformer.VerificationData
    ): VerificationScriptResource =
        if (verificationData.hasParams()) {
            VerificationScriptResource.createVerificationScriptResourceWithParameters(
                verificationData.partnerName,
                verificationData.url,
                verificationData.verificationParams
            )
        } else {
            VerificationScriptResource.createVerificationScriptResourceWithoutParameters(verificationData.url)
        }

    /**
     * Sorts one verification into the result: a supported, parseable script becomes a
     * VerificationParams, anything else becomes a VerificationNotExecuted.
     */
    private fun addVerificationTypeToParseResult(
        vast: VAST,
        adPodIndex: Int,
        ad: VAST.Ad,
        adId: String,
        jsResource: VerificationType.JavaScriptResource?,
        verificationParams: String?,
        verificationType: VerificationType,
        verificationParseResult: VerificationParseResult
    ) {
        val adVerificationContext = ClientViewabilityTracker.AdVerificationContext.fromVastAd(ad, vast)
        // Only resources flagged isBrowserOptional are processed. A null resource or a false flag
        // is recorded as VERIFICATION_NOT_SUPPORTED ("2").
        if (jsResource?.isBrowserOptional == true) {
            try {
                // URI parsing rejects malformed text with URISyntaxException, and toURL rejects
                // relative URIs with IllegalArgumentException. Both land in the catch below as
                // RESOURCE_LOAD_ERROR.
                val vendorUrl: URL = URI(jsResource.value).toURL()
                val vendorKey = verificationType.vendor
                val transformParamSource = VerificationParamTransformer(allowedDomains)
                val verificationData = transformParamSource.getVerificationDataForVerificationResource(
                    vendorUrl,
                    vendorKey,
                    verificationParams
                )
                // Properties use the transformer's vendor name and possibly replaced URL; missing
                // params become an empty string.
                val viewabilityProperties = ViewabilityProperties(
                    verificationData.vendorName,
                    verificationData.url.toString(),
                    verificationData.verificationParams ?: "",
                    adVerificationContext,
                    adPodIndex,
                    vast.ads.size
                )
                // Parsing is tracked before the domain-swap check, so a swapped URL produces both
                // events.
                clientViewabilityTracker.trackAdVerificationParsed(viewabilityProperties)
                if (transformParamSource.shouldReplaceVendorUrl(vendorUrl)) {
                    clientViewabilityTracker.trackAdVerificationDomainSwapped(viewabilityProperties)
                }

                // Each params entry carries exactly one script resource, built with or without
                // vendor parameters.
                val verificationParamResourceModel = VerificationParams(
                    adId,
                    listOf(createVerificationScriptResource(verificationData)),
                    viewabilityProperties
                )
                verificationParseResult.verificationParams.add(verificationParamResourceModel)
            } catch (exception: Exception) {
                // Any exception in the try block, including one thrown after
                // trackAdVerificationParsed already fired, records the verification as
                // RESOURCE_LOAD_ERROR ("3").
                verificationParseResult.verificationsNotExecuted.add(
                    VerificationNotExecuted(
                        verificationType,
                        VerificationErrors.RESOURCE_LOAD_ERROR.toString()
                    )
                )
                clientViewabilityTracker.trackAdVerificationNotExecuted(verificationType)
            }
        } else {
            // Unsupported verifications are recorded and tracked, but nothing is added to
            // verificationParams, so they never reach a session.
            verificationParseResult.verificationsNotExecuted.add(
                VerificationNotExecuted(
                    verificationType,
                    VerificationErrors.VERIFICATION_NOT_SUPPORTED.toString()
                )
            )
            clientViewabilityTracker.trackAdVerificationNotExecuted(verificationType)
        }
    }
}
