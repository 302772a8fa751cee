/*
 * Carries the display text, thumbnail URL, optional game name and top-position flag for one
 * profile home hero card.
 */
package tv.twitch.android.feature.profile.home

data class ProfileHomeHeroViewModel(
    val thumbnailUrl: String,
    val descriptorText: String,
    val titleText: String,
    val metadataText: String,
    val gameName: String?,
    val isTopElement: Boolean
)
