/*
 * Gson target for the JSON carried in the player's base64 sdkInit field, holding only the nullable
 * wpSyncId.
 */
package tv.twitch.android.shared.watch.party.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SdkInit(
    @SerializedName("wpSyncId") val wpSyncId: String?
)
