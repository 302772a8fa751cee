/*
 * Describes a watch party; @Parcelize generates its Parcelable implementation, and only id and
 * title are guaranteed non-null.
 */
package tv.twitch.android.models.watchparties

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WatchParty(
    val id: String,
    val state: WatchPartyState?,
    val titleId: String?,
    val type: WatchPartyItemType?,
    val title: String,
    val thumbnailUrl: String?,
    val primeVideoLink: String?,
    val episodeDetails: WatchPartyEpisodeDetails?,
    val viewerCount: Int?
) : Parcelable
