/*
 * Holds one content label as Gson reads it from snake_case JSON keys, with localized names in a
 * string map.
 */
package tv.twitch.android.models.contentclassification

import com.google.gson.annotations.SerializedName

data class LabelAbbreviation(
    @SerializedName("label_id")
    val labelId: String,
    @SerializedName("is_enabled")
    val isEnabled: Boolean,
    @SerializedName("localized_name")
    val localizedNameMap: Map<String, String>
)
