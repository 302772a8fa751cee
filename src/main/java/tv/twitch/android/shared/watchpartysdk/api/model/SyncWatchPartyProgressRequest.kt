package tv.twitch.android.shared.watchpartysdk.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * This class is serialized using Gson.
 */
@Keep
data class SyncWatchPartyProgressRequest(
    @SerializedName("wpId") val watchPartyId: String,
    @SerializedName("titleId") val primeVideoTitleId: String,
    @SerializedName("clientPosition") val clientPosition: String,
    @SerializedName("drift") val drift: String,
    @SerializedName("join") val firstJoin: Boolean = false,
)
