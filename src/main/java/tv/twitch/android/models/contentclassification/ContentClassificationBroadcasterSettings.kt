package tv.twitch.android.models.contentclassification

import tv.twitch.android.models.ContentLabel

/**
 * Broadcaster settings for content classification.
 *
 * @property contentLabels A list of content labels
 * @property allowedLabelsIds A list of allowed content label ids
 */
data class ContentClassificationBroadcasterSettings(val contentLabels: List<ContentLabel>?, val allowedLabelsIds: List<String>?)
