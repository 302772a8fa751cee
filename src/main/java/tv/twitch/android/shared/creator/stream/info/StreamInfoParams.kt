/*
 * Groups a stream's info into one immutable value: title, live-up text and hint, category, tags,
 * language, ad and commercial settings, stream marker, sponsorship flags and content labels.
 */
package tv.twitch.android.shared.creator.stream.info

import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.models.CommercialSettingsModel
import tv.twitch.android.models.ads.UserAdProperties
import tv.twitch.android.models.contentclassification.ContentClassificationBroadcasterSettings
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.shared.creator.stream.info.network.BroadcastInfoResponse

/**
 * As a data class it compares by value and offers copy, so a change to one field makes a new
 * instance. Only category, userAdProperties, commercialSettings and commercialTimesList may be
 * null; every other field must be given a non-null value.
 */
data class StreamInfoParams(
    val currentTitle: String,
    val currentLiveUp: String,
    val liveUpHint: StringResource,
    val category: BroadcastInfoResponse.BroadcastCategory?,
    val userAdProperties: UserAdProperties?,
    val commercialSettings: CommercialSettingsModel?,
    val commercialTimesList: List<Int>?,
    val commercialDuration: Int,
    val curatedTags: List<CuratedTag>,
    val freeformTags: List<FreeformTag>,
    val language: BroadcasterLanguage,
    val streamMarkersEnabled: Boolean,
    val currentStreamMarker: String,
    val isStreamSponsored: Boolean,
    val isSponsoredStreamsEnabled: Boolean,
    val contentLabelSettings: ContentClassificationBroadcasterSettings
)
