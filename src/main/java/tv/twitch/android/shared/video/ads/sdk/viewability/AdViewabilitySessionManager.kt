/*
 * Keeps one VerificationAdSession per ad ID and tracks which ad is active, so that OM media and ad
 * events reach the session of the ad being played. createAdSession stores a session,
 * setActiveAdSession marks one as active, and finishAdSession drops it. clearAll removes friendly
 * obstructions from every stored OM session and finishes each one. The map and the active ID are
 * separate state, so the active ID may name an ad that has no stored session.
 */
package tv.twitch.android.shared.video.ads.sdk.viewability

import com.iab.omid.library.amazon.adsession.AdEvents
import com.iab.omid.library.amazon.adsession.AdSession
import com.iab.omid.library.amazon.adsession.VerificationScriptResource
import com.iab.omid.library.amazon.adsession.media.MediaEvents
import tv.twitch.android.util.NullableUtils

/**
 * Manages creation and cleanup of all the individual VerificationAdSession objects
 */
class AdViewabilitySessionManager {

    // Maps ad IDs to VerificationAdSession objects
    private val adSessions = mutableMapOf<String, VerificationAdSession>()
    /**
     * getActiveAdSessionMediaEvents returns null when this is null or names an ID missing from the
     * map.
     */
    private var activeAdSessionId: String? = null

    fun createAdSession(
        adId: String,
        adSessionLazy: (params: DebugAdVerificationParams?) -> AdSession,
        verificationScriptResources: List<VerificationScriptResource>,
        viewabilityProperties: List<ViewabilityProperties>
    ) {
        // Only the verification script URLs are kept, as strings.
        val verificationUrls = verificationScriptResources.map { it.resourceUrl.toString() }
        val verificationAdSession = VerificationAdSession(
            adId,
            adSessionLazy,
            verificationUrls,
            viewabilityProperties
        )
        // A repeated ad ID replaces the earlier session without finishing it.
        adSessions[adId] = verificationAdSession
    }

    /**
     * Retrieves a VerificationAdSession object corresponding to an ad ID
     */
    fun getSessionForAdId(adId: String): VerificationAdSession? {
        return adSessions[adId]
    }

    fun onMediaAndAdEventsForAd(adId: String, callback: (mediaEvents: MediaEvents, adEvents: AdEvents, viewabilityPropertiesList: List<ViewabilityProperties>) -> Unit) {
        // The callback runs only when a session exists for the ID. It receives the session's media
        // and ad events, passed through NullableUtils.ifNotNull, along with the session's
        // viewability properties.
        getSessionForAdId(adId)?.let { session ->
            NullableUtils.ifNotNull(session.mediaEvents, session.adEvents) { mediaEvents, adEvents ->
                callback(mediaEvents, adEvents, session.viewabilityPropertiesList)
            }
        }
    }

    fun forEachMediaEvents(callback: (MediaEvents) -> Unit) {
        // Visits every stored session, not only the active one, and skips those whose mediaEvents
        // is null.
        adSessions.values.forEach { adSession ->
            adSession.mediaEvents?.let { mediaEvents ->
                callback(mediaEvents)
            }
        }
    }

    fun finishAdSession(adId: String) {
        // Removes the entry without finishing its OM session, and clears the active ID even when
        // adId was not the active one.
        adSessions.remove(adId)
        activeAdSessionId = null
    }

    fun getActiveAdSessionMediaEvents(): MediaEvents? {
        return activeAdSessionId?.let { adSessionId ->
            adSessions[adSessionId]?.mediaEvents
        }
    }

    fun setActiveAdSession(adId: String) {
        activeAdSessionId = adId
    }

    fun clearAll() {
        // Obstructions are removed before finish for each session. activeAdSessionId is left
        // unchanged, but lookups through it return null once the map is cleared.
        adSessions.values.forEach {
            it.adSession.removeAllFriendlyObstructions()
            it.adSession.finish()
        }
        adSessions.clear()
    }
}
