/*
 * One page of parsed collections, with the cursor and flag for the next page.
 */
package tv.twitch.android.shared.collections.pub

import tv.twitch.android.models.CollectionModel

data class CollectionsQueryResponse(
    val collections: List<CollectionModel>,
    val hasMoreCollections: Boolean,
    val lastCursor: String?
)
