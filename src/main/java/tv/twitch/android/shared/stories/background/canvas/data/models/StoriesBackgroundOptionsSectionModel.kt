/*
 * Groups backgrounds under a key and header for one options section.
 */
package tv.twitch.android.shared.stories.background.canvas.data.models

data class StoriesBackgroundOptionsSectionModel(
    val key: String,
    val header: String,
    val backgrounds: List<StoriesBackground>
)
