/*
 * Holds one page of category results plus its paging cursor and flag.
 */
package tv.twitch.android.shared.search.pub.model

data class CategoriesSectionSearchPayload(
    val categories: List<SectionResponse.Category>,
    val categoryCursor: String?,
    val score: Int?,
    val hasNextPage: Boolean,
)
