package tv.twitch.android.shared.ads.models

import tv.twitch.android.shared.ads.models.display.DisplayAdInfo
import tv.twitch.android.shared.ads.models.display.DisplayAdType
import tv.twitch.android.shared.ads.models.edge.api.BrowseDisplayAdResponse

/** The in-feed ad that a tracking event is about: its session, slot and what the server sent. */
class InFeedAdContext(
    val adSessionId: String,
    adType: DisplayAdType,
    val browseDisplayAdResponse: BrowseDisplayAdResponse? = null,
    val displayAdInfo: DisplayAdInfo? = null
) {
    val displayAdType: DisplayAdType = adType
}
