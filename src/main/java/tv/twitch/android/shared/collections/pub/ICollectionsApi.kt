package tv.twitch.android.shared.collections.pub

import io.reactivex.Single
import tv.twitch.android.models.CollectionModel

/**
 * The collections of a channel and the items of one collection, a page at a time.
 */
interface ICollectionsApi {
    fun getCollectionItems(collectionId: String, cursor: String?, limit: Int): Single<CollectionModel>

    fun getUserCollections(
        channelId: Int,
        first: Int = DEFAULT_PAGE_SIZE,
        after: String? = null,
        collectionItemCount: Int = DEFAULT_COLLECTION_ITEM_COUNT,
        collectionItemMinVisibilityLevel: String? = null
    ): Single<CollectionsQueryResponse>

    companion object {
        const val DEFAULT_PAGE_SIZE = 20
        const val DEFAULT_COLLECTION_ITEM_COUNT = 1
    }
}
