/*
 * Distinguishes ads shown on a VOD, carrying its model, from live playback.
 */
package tv.twitch.android.shared.ads.models

import tv.twitch.android.models.videos.VodModel

sealed class AdPlayerType {
    data class Vod(val vod: VodModel) : AdPlayerType()

    data class Live(val isHosted: Boolean) : AdPlayerType()
}
