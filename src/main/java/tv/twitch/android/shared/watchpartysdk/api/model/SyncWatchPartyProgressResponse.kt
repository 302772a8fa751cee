/*
 * Gson model of a progress-sync reply; every field is nullable, so any key absent from the JSON
 * leaves that property null.
 */
package tv.twitch.android.shared.watchpartysdk.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SyncWatchPartyProgressResponse(
    @SerializedName("countDownDuration") val countDownDuration: String?,
    @SerializedName("targetPosition") val targetPosition: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("syncConfig") val syncConfig: SyncConfig?,
    @SerializedName("currentViewers") val currentViewers: Long?,
)
