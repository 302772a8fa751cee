/*
 * Builds the FeedItems GraphQL query from the caller's session, paging, experiment and ad
 * arguments. It sends the query through GraphQlService and maps the reply with
 * DiscoveryFeedResponseParser. The ingress value sent with each request comes from getFeedIngress,
 * which compares the app's version code against remotely supplied launch thresholds and the
 * feed-tab experiment state.
 */
package tv.twitch.android.shared.viewer.network.discoveryfeed

import com.apollographql.apollo3.api.Optional

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.provider.experiments.helpers.DiscoveryFeedExperiment
import tv.twitch.android.shared.viewer.network.RecommendationsContextFactory
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedApi
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedResponse
import tv.twitch.gql.FeedItemsQuery
import tv.twitch.gql.type.FeedAdAttributes
import tv.twitch.gql.type.FeedItemsInput
import tv.twitch.gql.type.Ingress

class DiscoveryFeedApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val recommendationsContextFactory: RecommendationsContextFactory,
    private val discoveryFeedResponseParser: DiscoveryFeedResponseParser,
    private val discoveryFeedExperiment: DiscoveryFeedExperiment,
    private val buildConfig: IBuildConfig,
    private val savantValueProvider: SavantValueProvider,
): DiscoveryFeedApi {

    override fun getFeedItems(
        feedSessionId: String,
        requestId: String,
        limit: Int?,
        experimentPlatform: String?,
        experimentGroup: String?,
        feedLocation: FeedLocation,
        experimentExposure: Boolean,
        isFirefly: Boolean,
        adsAllowed: Boolean,
        netegrity: String?
    ): Single<DiscoveryFeedResponse> {
        // A null limit, experimentPlatform or experimentGroup is omitted rather than sent as null.
        // Ingress, ad attributes and includesFreeformTags are always sent. experimentPlatform
        // fills fallbackCursor and experimentGroup fills variantOverride.
        val query = FeedItemsQuery(
            input = FeedItemsInput(
                sessionID = Optional.presentIfNotNull(feedSessionId),
                requestID = requestId,
                limit = Optional.presentIfNotNull(limit),
                context = recommendationsContextFactory.createDefaultFeedContext(),
                fallbackCursor = Optional.presentIfNotNull(experimentPlatform),
                variantOverride = Optional.presentIfNotNull(experimentGroup),
                feedLocation = feedLocation.toGql(),
                ingress = Optional.present(getFeedIngress(isFirefly)),
                adAttributes = Optional.present(createFeedAdAttributes(adsAllowed, netegrity))
            ),
            includesFreeformTags = true,
            includeClipIsFeatured = Optional.present(experimentExposure)
        )
        // The parser receives the same feedSessionId the query was sent with, so the parsed
        // response is tied to that session.
        return graphQlService.singleForQuery(query) {
            discoveryFeedResponseParser.parseFeedItems(it, feedSessionId)
        }
    }

    // Picks the feed entry point, gated on the minimum app versions for each launch.
    private fun getFeedIngress(isFirefly: Boolean): Ingress {
        // A Firefly request is decided before any feed-tab experiment state. For example, with
        // versionCode 500 and a Firefly launch version of 480 the result is FIREFLY, and with
        // versionCode 470 it is INELIGIBLE.
        return if (isFirefly) {
            if (buildConfig.versionCode >= savantValueProvider.feedIngressFireflyLaunchVersion) {
                Ingress.FIREFLY
            } else Ingress.INELIGIBLE
        } else if (discoveryFeedExperiment.isFeedTabEnabled() && !discoveryFeedExperiment.isFeedTabDefault()) {
            // If the update-prompt version is below the Firefly launch version, the non-default
            // tab is eligible whatever the installed version. Otherwise the app must be at least
            // the Firefly launch version.
            if (savantValueProvider.updatePromptVersionCode < savantValueProvider.feedIngressFireflyLaunchVersion) {
                Ingress.FEED_TAB_NON_DEFAULT
            } else if (buildConfig.versionCode >= savantValueProvider.feedIngressFireflyLaunchVersion) {
                Ingress.FEED_TAB_NON_DEFAULT
            } else Ingress.INELIGIBLE
        } else if (discoveryFeedExperiment.isFeedTabDefault()) {
            // The threshold depends on the update-prompt version. With prompt 600, Firefly 550 and
            // default-tab 400, minVersion is 550, so app 500 is INELIGIBLE. With prompt 500,
            // minVersion is 400, so the same app gets FEED_TAB_DEFAULT.
            val minVersion =
                if (savantValueProvider.updatePromptVersionCode >= savantValueProvider.feedIngressFireflyLaunchVersion) {
                    savantValueProvider.feedIngressFireflyLaunchVersion
                } else {
                    savantValueProvider.feedIngressDefaultTabLaunchVersion
                }
            if (buildConfig.versionCode >= minVersion) Ingress.FEED_TAB_DEFAULT else Ingress.INELIGIBLE
        } else {
            // This is reached when the request is not Firefly and the feed tab is not enabled.
            Ingress.INELIGIBLE
        }
    }

    /**
     * A null netegrity (the first feed ad's session id) is left out; the onboarding flag is always
     * sent.
     */
    private fun createFeedAdAttributes(adsAllowed: Boolean, netegrity: String?) : FeedAdAttributes {
        return FeedAdAttributes(
            firstFeedAdSessionID = Optional.presentIfNotNull(netegrity),
            isFireflyOnboardingRequest = Optional.present(adsAllowed)
        )
    }
}
