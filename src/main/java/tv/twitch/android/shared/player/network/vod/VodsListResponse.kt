/*
 * Holds one page of VODs for a request type, plus its paging cursor and next-page flag.
 */
package tv.twitch.android.shared.player.network.vod

import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.models.videos.VodModel

data class VodsListResponse(val vodRequestType: VodRequestType, val vods: List<VodModel>, val lastCursor: String?, val hasNextPage: Boolean)
