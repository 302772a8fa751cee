/*
 * A closed set of two clip-list filters: AllClips and FeaturedClipsOnly.
 */
package tv.twitch.android.models.clips

sealed class ClipsTypeFilter {
    object AllClips : ClipsTypeFilter()
    object FeaturedClipsOnly : ClipsTypeFilter()
}
