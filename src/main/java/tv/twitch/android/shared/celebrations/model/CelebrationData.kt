/*
 * Holds one celebration's payload as mapped by Gson from JSON keys via SerializedName. The
 * "duration" key holds seconds. Only primaryColorHex is nullable in its Kotlin type. @Keep stops
 * the class from being stripped by shrinking.
 */
package tv.twitch.android.shared.celebrations.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CelebrationData(
    @SerializedName("type")
    val type: CelebrationEffect,
    @SerializedName("area")
    val area: CelebrationArea,
    @SerializedName("intensity")
    val intensity: CelebrationIntensity,
    @SerializedName("duration")
    val durationSeconds: Long,
    @SerializedName("alert_event_id")
    val alertEventId: String,
    @SerializedName("primary_color_hex")
    val primaryColorHex: String?,
)
