package tv.twitch.android.shared.watchstreaks.pub

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Sealed class for handling different types of pubsub updates
 */
sealed class ViewerMilestonePubSubUpdate {
    // Common across all types
    @SerializedName("type")
    lateinit var type: String

    @Keep
    data class WatchStreak(
        @SerializedName("data")
        val data: WatchStreakUpdateData
    ) : ViewerMilestonePubSubUpdate()
}
