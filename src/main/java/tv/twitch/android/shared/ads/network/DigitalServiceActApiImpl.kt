/*
 * Turns a DSAUrlInput into the DsaWebviewInput GraphQL type, runs DsaWebViewURLQuery through
 * GraphQlService and returns the webview URL as a Single. fetchDsaWebviewURL is the only public
 * entry point. It calls the private converter once per request, and the class holds no state
 * between calls.
 */
package tv.twitch.android.shared.ads.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.ads.models.DSAUrlInput
import tv.twitch.android.shared.ads.pub.network.DigitalServiceActApi
import tv.twitch.gql.DsaWebViewURLQuery
import tv.twitch.gql.type.AdInput
import tv.twitch.gql.type.ClientInput
import tv.twitch.gql.type.DsaWebviewInput
import tv.twitch.gql.type.SelectionSignals

class DigitalServiceActApiImpl @Inject constructor(private val graphQlService: GraphQlService) :
    DigitalServiceActApi {

    // map DSA object to DSA GQL Input
    private fun convertToGqlInput(dsaInput: DSAUrlInput): DsaWebviewInput {
        // with(dsaInput) lets the body read ad and client directly. Most optional fields are
        // wrapped in Optional.present, so in Apollo a null value is sent as an explicit null and
        // not left out.
        with(dsaInput) {
            // advertiserIDNS and campaignIDNS fall back to an empty string when null, because
            // AdInput takes them as plain values. Only adSessionIDValue uses presentIfNotNull, so
            // a null session id drops that field from the request. SelectionSignals is built by
            // position: dsaVersion first, then context, location and pastActivity, each null when
            // ad.selectionSignals is null.
            return DsaWebviewInput(
                adInput = Optional.present(
                    AdInput(
                        advertiserIDNS = ad.advertiserIDNS ?: "",
                        campaignIDNS = ad.campaignIDNS ?: "",
                        selectionSignals = Optional.present(
                            SelectionSignals(
                                Optional.present(ad.dsaVersion),
                                Optional.present(ad.selectionSignals?.context),
                                Optional.present(ad.selectionSignals?.location),
                                Optional.present(ad.selectionSignals?.pastActivity)
                            )
                        ),
                        adIDValue = Optional.present(ad.adIDValue),
                        creativeIDValue = Optional.present(ad.creativeIDValue),
                        adProgramIDValue = Optional.present(ad.adProgramIDValue),
                        mediaDurationInSeconds = Optional.present(ad.mediaDurationInSeconds),
                        slotName = Optional.present(ad.slotName),
                        pageURL = Optional.present(ad.pageURL),
                        adSessionIDValue = Optional.presentIfNotNull(ad.adSessionId)
                    )
                ),
                clientInput = Optional.present(
                    ClientInput(
                        channel = Optional.present(client.channel),
                        deviceType = Optional.present(client.deviceType),
                        version = Optional.present(client.version),
                        sessionIDValue = Optional.present(client.sessionIDValue),
                        theme = Optional.present(client.theme),
                        ttContent = Optional.present(client.ttContent),
                        ttMedium = Optional.present(client.ttMedium),
                        locale = Optional.present(client.locale)
                    )
                )
            )
        }
    }

    /**
     * Each call converts the input again and builds a new query; nothing is cached here.
     */
    override fun fetchDsaWebviewURL(dsaUrlInput: DSAUrlInput): Single<String> {
        return graphQlService.singleForQuery(DsaWebViewURLQuery(convertToGqlInput(dsaUrlInput)), {
            // The mapper keeps only dsaWebviewURL from the query data, so the Single emits that
            // string.
            it.dsaWebviewURL
        })
    }
}
