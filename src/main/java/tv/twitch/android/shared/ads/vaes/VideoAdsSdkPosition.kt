package tv.twitch.android.shared.ads.vaes

import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.shared.video.ads.sdk.RequestBuilder

/** The ad break position as the video ads SDK's requests name it. */
fun AdBreakPosition.toVideoAdsSdkPosition(): RequestBuilder.AdBreakPosition = when (this) {
    AdBreakPosition.Preroll -> RequestBuilder.AdBreakPosition.preroll
    AdBreakPosition.Midroll -> RequestBuilder.AdBreakPosition.midroll
    AdBreakPosition.Postroll -> RequestBuilder.AdBreakPosition.postroll
}
