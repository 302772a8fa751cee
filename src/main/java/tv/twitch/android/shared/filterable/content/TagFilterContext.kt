package tv.twitch.android.shared.filterable.content

/**
 * Where a filterable page's tag filter works: across all of browse, or inside one category.
 */
enum class TagFilterContext {
    Browse,
    Category
}
