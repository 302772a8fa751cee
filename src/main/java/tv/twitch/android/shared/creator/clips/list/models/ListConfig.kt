/*
 * Display options for a clip list: default item view, a sort header shown, and no fixed item
 * count.
 */
package tv.twitch.android.shared.creator.clips.list.models

data class ListConfig(
    val itemViewConfig: ItemViewConfig = ItemViewConfig.Default,
    val showSortHeader: Boolean = true,
    val staticItemCount: Int? = null
)
