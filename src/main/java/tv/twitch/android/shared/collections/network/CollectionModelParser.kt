/*
 * Turns GraphQL collection data into CollectionModel objects: a list query becomes a
 * CollectionsQueryResponse with paging info, and a single-collection query becomes one model. Both
 * paths go through the private fragment parser, which hands the owner channel and each video to
 * the injected core parsers.
 */
package tv.twitch.android.shared.collections.network

import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.core.apollo.schema.CoreVodModelParser
import tv.twitch.android.models.CollectionModel
import tv.twitch.android.models.CollectionVodModel
import tv.twitch.android.shared.collections.pub.CollectionsQueryResponse
import tv.twitch.gql.CollectionItemsQuery
import tv.twitch.gql.CollectionsQuery
import tv.twitch.gql.fragment.CollectionModelFragment

class CollectionModelParser @Inject constructor(
    private val channelModelParser: CoreChannelModelParser,
    private val vodModelParser: CoreVodModelParser
) {
    fun parseCollectionsQueryResponse(data: CollectionsQuery.Data): CollectionsQueryResponse {
        // Collections that fail to parse are dropped, so the list can be shorter than the page; a
        // missing user or connection gives an empty list.
        val collections = data.user?.collections?.edges?.mapNotNull { edge ->
            parseCollectionModel(edge?.node?.collectionModelFragment)
        } ?: listOf()
        val hasMoreCollections = data.user?.collections?.pageInfo?.hasNextPage ?: false
        // The cursor comes from the last edge even when that edge's collection was dropped.
        val lastCursor = data.user?.collections?.edges?.lastOrNull()?.cursor

        return CollectionsQueryResponse(collections, hasMoreCollections, lastCursor)
    }

    fun parseCollectionModel(data: CollectionItemsQuery.Data): CollectionModel? {
        return parseCollectionModel(data.collection?.collectionModelFragment)
    }

    private fun parseCollectionModel(data: CollectionModelFragment?): CollectionModel? {
        // A null fragment passes this check but is rejected by the owner check below.
        if (data?.id?.isEmpty() == true) return null

        val channel = data?.owner?.channelModelFragment?.let { channelModelParser.parseChannelModel(it) }
            ?: return null

        val collection = CollectionModel(
            data.id,
            data.title,
            channel,
            data.viewCount?.toLong() ?: 0,
            data.lengthSeconds,
            data.items.totalCount,
            data.updatedAt,
            data.thumbnailURL,
            cursor = data.items.edges.lastOrNull()?.cursor,
            hasNextPage = data.items.pageInfo.hasNextPage
        )
        // Items are set after construction because each CollectionVodModel reads the collection's
        // title; the index is the edge position, so edges [A, unparseable, B] give indices 0 and
        // 2.
        collection.items = data.items.edges.mapIndexedNotNull { index, edge ->
            vodModelParser.parseVodModel(edge?.node?.vodModelFragment)?.let {
                CollectionVodModel(
                    it,
                    index,
                    collection.title,
                    data.id
                )
            }
        }
        return collection
    }
}
