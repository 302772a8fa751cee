/*
 * Gson-mapped wrapper holding the Prediction found under the JSON key prediction; @Keep stops code
 * shrinking from renaming it.
 */
package tv.twitch.android.shared.community.points.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.shared.community.points.pub.models.Prediction

@Keep
data class PredictionContainer(@SerializedName("prediction") val prediction: Prediction)
