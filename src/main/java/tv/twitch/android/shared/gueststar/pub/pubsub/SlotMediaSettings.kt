/*
 * Holds a slot's host, guest and availability media flags, parsed by Gson; @Keep keeps code
 * shrinking from stripping or renaming this class, which Gson reads by reflection.
 */
package tv.twitch.android.shared.gueststar.pub.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SlotMediaSettings(
    @SerializedName("is_host_enabled") val isHostEnabled: Boolean,
    @SerializedName("is_guest_enabled") val isGuestEnabled: Boolean,
    @SerializedName("is_available") val isAvailable: Boolean
)
