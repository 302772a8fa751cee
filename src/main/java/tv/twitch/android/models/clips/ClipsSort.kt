/*
 * Sort orders for clip lists, with PublicSort grouping MostPopular and Trending under their own
 * subtype.
 */
package tv.twitch.android.models.clips

sealed class ClipsSort {
    object MostRecent : ClipsSort()
    object LeastPopular : ClipsSort()
    object Oldest : ClipsSort()

    sealed class PublicSort: ClipsSort() {
        object MostPopular : PublicSort()
        object Trending : PublicSort()
    }
}
