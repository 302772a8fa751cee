/*
 * Two parcelable singleton cases naming a game or IRL broadcast target, so the choice can travel
 * in a Bundle or Intent.
 */
package tv.twitch.android.broadcast

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CreatorBroadcastDestination : Parcelable {
    @Parcelize
    object GameBroadcast : CreatorBroadcastDestination()

    @Parcelize
    object IrlBroadcast : CreatorBroadcastDestination()
}
