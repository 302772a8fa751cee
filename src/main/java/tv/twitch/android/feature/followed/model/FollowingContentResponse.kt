/*
 * Holds a page's collections; it is empty when every collection is empty, or when there are none.
 */
package tv.twitch.android.feature.followed.model

data class FollowingContentResponse(val collections: List<FollowingContentItemCollection>) {
    constructor(collection: FollowingContentItemCollection) : this(listOf(collection))
    fun isEmpty(): Boolean = collections.all { it.isEmpty() }
}
