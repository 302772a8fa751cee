/*
 * Bundles the editable stream info into one immutable value, which the presenter reads to refill
 * its title, notification, language and tag inputs.
 */
package tv.twitch.android.broadcast.onboarding.config

import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryModel
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.FreeformTag

/**
 * liveUpNotification may be null, and the presenter shows an empty string in its place, while
 * liveUpNotificationHint is always required.
 */
data class StreamMetadata(
    val title: String,
    val liveUpNotification: String?,
    val liveUpNotificationHint: String,
    val tags: List<CuratedTag>,
    val freeformTags: List<FreeformTag>,
    val category: GameBroadcastCategoryModel?,
    val language: BroadcasterLanguage,
    val contentLabels: List<ContentLabel>?,
)
