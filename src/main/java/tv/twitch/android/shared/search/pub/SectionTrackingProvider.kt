package tv.twitch.android.shared.search.pub

import tv.twitch.android.shared.search.pub.model.SearchTrackingInfo

/**
 * A search result that carries the tracking info of the section it was returned in.
 */
interface SectionTrackingProvider {
    val searchTrackingInfo: SearchTrackingInfo
}
