/*
 * Gson wrapper for a payload whose PredictionEvent sits under the event key; @Keep preserves it
 * through code shrinking.
 */
package tv.twitch.android.shared.community.points.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent

@Keep
data class PredictionEventContainer(@SerializedName("event") val event: PredictionEvent)
