/*
 * Fetches tags over GraphQL and turns each response into CuratedTag models. Every method hands a
 * query and a TagModelParser function to graphQlService.singleForQuery and returns the Single it
 * gives back.
 */
package tv.twitch.android.shared.tags.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.tags.ITagApi
import tv.twitch.gql.TagQuery
import tv.twitch.gql.TopTagsForGameQuery
import tv.twitch.gql.TopTagsQuery

class TagApi @Inject constructor(private val graphQlService: GraphQlService, private val tagModelParser: TagModelParser) : ITagApi {
    /**
     * When the response has no contentTag, a null fragment is passed to parseTagModel as is.
     */
    override fun getTag(id: String): Single<CuratedTag> =
        graphQlService.singleForQuery(
            TagQuery(id),
            { (tagModelParser::parseTagModel)(it.contentTag?.tagModelFragment) }
        )

    /**
     * The limit is always sent as a present value, never left absent.
     */
    override fun getTopStreamTags(limit: Int): Single<List<CuratedTag>> =
        graphQlService.singleForQuery(
            TopTagsQuery(Optional.Present(limit)),
            tagModelParser::parseTagModels
        )

    /**
     * A ById category fills only the id argument and a ByName category only the name argument. The
     * other argument stays absent through presentIfNotNull.
     */
    override fun getTopStreamTagsForCategory(category: ITagApi.Category, limit: Int): Single<List<CuratedTag>> =
        graphQlService.singleForQuery(
            TopTagsForGameQuery(
                Optional.presentIfNotNull((category as? ITagApi.Category.ById)?.value),
                Optional.presentIfNotNull((category as? ITagApi.Category.ByName)?.value),
                Optional.Present(limit)
            ),
            tagModelParser::parseTagModels
        )
}
