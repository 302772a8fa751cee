/*
 * Fetches profile data over GraphQL and turns each response into a domain model with a parser.
 * Every method builds a generated query, passes it to GraphQlService.singleForQuery and gives a
 * transformer that maps the response data. The result is returned as an RxJava Single. The three
 * profile-model lookups differ only in the query key and where the user sits in the response:
 * directly on the result for the id and name queries, and under the clip's broadcaster for the
 * clip query. The home tab result is shaped by two experiment flags, which are read each time a
 * query is built.
 */
package tv.twitch.android.feature.profile.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.feature.profile.pub.ProfileApi
import tv.twitch.android.feature.profile.pub.ProfileHomeResponse
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.provider.experiments.helpers.FeaturedClipsExperiment
import tv.twitch.android.provider.experiments.helpers.FreeformTagsExperiment
import tv.twitch.gql.ProfileFromChannelIdQuery
import tv.twitch.gql.ProfileFromChannelNameQuery
import tv.twitch.gql.ProfileFromClipIdQuery
import tv.twitch.gql.ProfileHomeQuery
import tv.twitch.gql.type.RecommendationsContext

class ProfileApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val homeParser: ProfileHomeParser,
    private val profileCardParser: ProfileCardParser,
    private val freeformTagsExperiment: FreeformTagsExperiment,
    private val featuredClipsExperiment: FeaturedClipsExperiment
) : ProfileApi {

    override fun getHomeTab(
        userId: String,
        forceShowChannelTrailer: Boolean
    ): Single<ProfileHomeResponse> {
        // userId is a non-null String, so presentIfNotNull always sends it. The "android" platform
        // tag is fixed for recommendations.
        return graphQlService.singleForQuery(
            ProfileHomeQuery(
                user = Optional.presentIfNotNull(userId),
                recommendationsContext = RecommendationsContext(
                    platform = Optional.presentIfNotNull("android")
                ),
                includesFreeformTags = freeformTagsExperiment.isFreeformTagsEnabled(),
                includeClipIsFeatured = Optional.present(featuredClipsExperiment.isChannelPageEnabled())
            ),
            transformer = { homeParser.parseProfileHomeQuery(it, userId, forceShowChannelTrailer) }
        )
    }

    override fun getProfileModelFromChannelId(
        channelId: String,
        includeActiveStreamResponse: Boolean
    ): Single<ProfileResponseModel> {
        // isTheatre mirrors includeActiveStream, so the parser is told to expect stream and ad
        // fragments only when they were requested. If the user is missing, null fragments are
        // passed through to the parser instead of failing here.
        return graphQlService.singleForQuery(
            ProfileFromChannelIdQuery(
                channelId = channelId,
                includeActiveStream = includeActiveStreamResponse
            )
        ) { data ->
            profileCardParser.parseProfileResponseModel(
                isTheatre = includeActiveStreamResponse,
                channelModelFragment = data.user?.channelModelFragment,
                streamResponse = data.activeStreamResponse?.activeStreamResponseModelFragment,
                channelProfileMetadata = data.user?.channelMetadata?.channelProfileMetadataFragment,
                adProperties = data.activeStreamResponse?.adPropertiesFragment,
                creatorColor = data.user?.primaryColorHex
            )
        }
    }

    override fun getProfileModelFromChannelName(
        channelName: String,
        includeActiveStreamResponse: Boolean
    ): Single<ProfileResponseModel> {
        // This maps the response the same way as the channel-id lookup. Only the query and its key
        // differ.
        return graphQlService.singleForQuery(
            ProfileFromChannelNameQuery(
                channelName = channelName,
                includeActiveStream = includeActiveStreamResponse
            )
        ) { data ->
            profileCardParser.parseProfileResponseModel(
                isTheatre = includeActiveStreamResponse,
                channelModelFragment = data.user?.channelModelFragment,
                streamResponse = data.activeStreamResponse?.activeStreamResponseModelFragment,
                channelProfileMetadata = data.user?.channelMetadata?.channelProfileMetadataFragment,
                adProperties = data.activeStreamResponse?.adPropertiesFragment,
                creatorColor = data.user?.primaryColorHex
            )
        }
    }

    override fun getProfileModelFromClipSlugId(
        clipSlugId: String,
        includeActiveStreamResponse: Boolean
    ): Single<ProfileResponseModel> {
        // The channel, metadata and colour are read from the clip's broadcaster, and the stream
        // and ad data from the clip itself. A missing clip yields nulls for every field.
        return graphQlService.singleForQuery(
            ProfileFromClipIdQuery(
                clipSlugId = clipSlugId,
                includeActiveStream = includeActiveStreamResponse
            )
        ) { data ->
            profileCardParser.parseProfileResponseModel(
                isTheatre = includeActiveStreamResponse,
                channelModelFragment = data.clip?.broadcaster?.channelModelFragment,
                streamResponse = data.clip?.activeStreamResponse?.activeStreamResponseModelFragment,
                channelProfileMetadata = data.clip?.broadcaster?.channelMetadata?.channelProfileMetadataFragment,
                adProperties = data.clip?.activeStreamResponse?.adPropertiesFragment,
                creatorColor = data.clip?.broadcaster?.primaryColorHex
            )
        }
    }
}
