package tv.twitch.android.models.contentclassification

/**
 * Wrapper data class for a content classification.
 *
 * @property contentClassification A content classification
 */
data class ContentClassificationResponse(val contentClassification: ContentClassification?)
