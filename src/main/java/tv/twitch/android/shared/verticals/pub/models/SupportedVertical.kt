/*
 * Lists the content verticals the app supports, each with a backend id, an optional icon and
 * category, the item page and row names used in tracking, a title string and the path segment used
 * in deep links. The companion turns a deep-link segment back into an entry and builds a " |
 * "-joined list of the segments.
 */
package tv.twitch.android.shared.verticals.pub.models

import androidx.annotation.DrawableRes
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR

/**
 * categoryId is null for every entry except Music, and thumbnailResId is nullable, so callers must
 * handle null for both.
 */
enum class SupportedVertical(
    val verticalId: String,
    @DrawableRes val thumbnailResId: Int?,
    val categoryId: String?,
    val itemPage: String,
    val trackingRowName: String,
    val titleStringRes: Int,
    val deeplinkPath: String
) {
    Gaming(
        verticalId = "a5edf59d-ddf5-496f-8836-9a0cacd38601",
        thumbnailResId = R.drawable.ic_game_controller,
        categoryId = null,
        itemPage = "games_vertical",
        trackingRowName = "games",
        titleStringRes = StringsR.string.vertical_title_games,
        deeplinkPath = "gaming"
    ),
    NonGaming(
        verticalId = "d9ce9921-628b-47fd-b22b-b087aa0f7f15",
        thumbnailResId = R.drawable.ic_microphone_uv,
        categoryId = null,
        itemPage = "irl_vertical",
        trackingRowName = "irl",
        titleStringRes = StringsR.string.vertical_title_irl,
        deeplinkPath = "irl"
    ),
    Esports(
        verticalId = "8f3299c1-ff8d-4cfd-b6a2-3bc10d7bc68d",
        thumbnailResId = R.drawable.ic_navigation_esports_inactive,
        categoryId = null,
        itemPage = "esports_vertical",
        trackingRowName = "esports",
        titleStringRes = StringsR.string.vertical_title_esports,
        deeplinkPath = "esports"
    ),
    /**
     * Music is the only entry with a non-null categoryId.
     */
    Music(
        verticalId = "ce911a20-0d48-452b-87a5-5fcfbcf8c60b",
        thumbnailResId = R.drawable.ic_music_notes,
        categoryId = "26936",
        itemPage = "music_vertical",
        trackingRowName = "music",
        titleStringRes = StringsR.string.vertical_title_music,
        deeplinkPath = "music"
    ),
    Creative(
        verticalId = "5d1cfc4d-4679-410b-83ce-36b284bef4a1",
        thumbnailResId = R.drawable.ic_paint,
        categoryId = null,
        itemPage = "creative_vertical",
        trackingRowName = "creative",
        titleStringRes = StringsR.string.vertical_title_creative,
        deeplinkPath = "creative"
    ),
    ;

    companion object {
        /**
         * Uses exact, case-sensitive equality on deeplinkPath and returns null when nothing
         * matches, so "music" gives Music but "Music" gives null; the paths are all distinct, so
         * at most one entry can match.
         */
        fun pathToSupportedVertical(path: String) = entries.firstOrNull { path == it.deeplinkPath }

        // Esports still resolves by path but is left out of the listed paths
        fun getVerticalPaths() = entries.filter { it.deeplinkPath != "esports" }
            .joinToString(" | ") { it.deeplinkPath }
    }
}
