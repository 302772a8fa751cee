package tv.twitch.android.shared.gueststar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the guest star session is looked up: by the host's channel id or by its channel name.
 * Parcelable so it can ride in the participation activity's extras.
 */
sealed class QueryOption : Parcelable {
    abstract val value: String

    @Parcelize
    data class ChannelId(override val value: String) : QueryOption()

    @Parcelize
    data class ChannelName(override val value: String) : QueryOption()
}
