package tv.twitch.android.shared.video.ads.sdk.viewability

import com.iab.omid.library.amazon.adsession.AdEvents
import com.iab.omid.library.amazon.adsession.AdSession
import com.iab.omid.library.amazon.adsession.media.MediaEvents

class VerificationAdSession(
    private val adId: String,
    // adSession is created lazily so that debugAdVerificationParams can be set prior to adSession creation
    private val adSessionLazy: (DebugAdVerificationParams?) -> AdSession,
    private val resourceUrls: List<String>,
    val viewabilityPropertiesList: List<ViewabilityProperties>
) {
    val resourceUrlCount: Int get() = resourceUrls.size

    /**
     * The session is built on first access with whatever debug params are set at that moment;
     * setting them afterwards does not affect this session.
     */
    val adSession by lazy { adSessionLazy(debugAdVerificationParams) }

    var adEvents: AdEvents? = null
    var mediaEvents: MediaEvents? = null

    // params passed to adSessionLazy when the adSession is created
    var debugAdVerificationParams: DebugAdVerificationParams? = null

    var friendlyObstructionCount = 0
}
