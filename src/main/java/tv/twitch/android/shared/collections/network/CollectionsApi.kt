/*
 * Implements ICollectionsApi by building the two collection GraphQL queries, running them through
 * GraphQlService and handing each response to CollectionModelParser, so callers receive parsed
 * models in a Single.
 */
package tv.twitch.android.shared.collections.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.CollectionModel
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.collections.pub.CollectionsQueryResponse
import tv.twitch.android.shared.collections.pub.ICollectionsApi
import tv.twitch.gql.CollectionItemsQuery
import tv.twitch.gql.CollectionsQuery
import tv.twitch.gql.type.CollectionsOptions

class CollectionsApi @Inject constructor(
    private val gqlService: GraphQlService,
    private val collectionModelParser: CollectionModelParser
) : ICollectionsApi {
    override fun getCollectionItems(
        collectionId: String,
        cursor: String?,
        limit: Int
    ): Single<CollectionModel> {
        // A null cursor is sent as an absent variable, so the query starts from the first item;
        // the limit is always sent.
        return gqlService.singleForQuery(
            CollectionItemsQuery(collectionId, Optional.Present(limit), Optional.presentIfNotNull(cursor)),
            { collectionModelParser.parseCollectionModel(it) },
            true
        )
    }

    override fun getUserCollections(
        channelId: Int,
        first: Int,
        after: String?,
        collectionItemCount: Int,
        collectionItemMinVisibilityLevel: String?
    ): Single<CollectionsQueryResponse> {
        // The numeric channel id is sent as a string; after and the visibility level are omitted
        // when null, while the page size, item count and the options flag set to false are always
        // sent.
        return gqlService.singleForQuery(
            CollectionsQuery(
                channelId.toString(),
                Optional.Present(first),
                Optional.presentIfNotNull(after),
                Optional.Present(CollectionsOptions(Optional.Present(false))),
                Optional.Present(collectionItemCount),
                Optional.presentIfNotNull(collectionItemMinVisibilityLevel)
            ),
            { collectionModelParser.parseCollectionsQueryResponse(it) },
            true
        )
    }
}
