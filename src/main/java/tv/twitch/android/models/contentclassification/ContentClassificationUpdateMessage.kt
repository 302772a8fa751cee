package tv.twitch.android.models.contentclassification

import com.google.gson.annotations.SerializedName

/**
 * A model for a message with content labels for a single channel.
 *
 * @property jitterMillis The jitter in milliseconds.
 * @property labelAbbreviations A list of abbreviations of the content label ids.
 */
data class ContentClassificationUpdateMessage(@SerializedName("jitter") val jitterMillis: Int, @SerializedName("content_classification_labels") val labelAbbreviations: List<LabelAbbreviation>) {
    /**
     * Returns the first abbreviation whose labelId matches, so later duplicates are ignored; null
     * when none match.
     */
    fun findLabelAbbreviation(id: String): LabelAbbreviation? {
        return labelAbbreviations.find { it.labelId == id }
    }
}
