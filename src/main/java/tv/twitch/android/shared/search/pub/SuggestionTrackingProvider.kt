package tv.twitch.android.shared.search.pub

import tv.twitch.android.models.search.SuggestionTrackingInfo

/**
 * A search suggestion that carries its own tracking info.
 */
interface SuggestionTrackingProvider {
    val suggestionTrackingInfo: SuggestionTrackingInfo
}
