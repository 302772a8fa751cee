/*
 * Pairs a VOD with an initial position counted in seconds.
 */
package tv.twitch.android.models

import tv.twitch.android.models.videos.VodModel

data class VodAndInitialPosition(val vod: VodModel, val initialPositionSeconds: Int)
