/*
 * Models a surface's creation as pending, created with its Surface, or failed with an error that
 * only the instance itself can read.
 */
package tv.twitch.android.broadcast.gamebroadcast.broadcastsolution

import android.view.Surface
import tv.twitch.android.shared.broadcast.ivs.sdk.models.BroadcastSolutionError

sealed class SurfaceCreationStatus {
    object Pending : SurfaceCreationStatus()
    data class Created(val surface: Surface) : SurfaceCreationStatus()
    data class Failed(private val error: BroadcastSolutionError) : SurfaceCreationStatus()
}
