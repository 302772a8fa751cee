/*
 * Carries a stream list's selected tags and browse sort method as one value.
 */
package tv.twitch.android.shared.streams.list

import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.filterable.content.BrowseSortMethod

data class StreamListArgBundle(val tags: List<Tag>, val sort: BrowseSortMethod)
