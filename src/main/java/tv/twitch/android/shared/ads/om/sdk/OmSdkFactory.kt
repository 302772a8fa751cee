/*
 * Wraps the static OMID factories so callers can build ad sessions through an injectable object.
 * There are two paths. Native video sessions are assembled by the caller: a configuration and a
 * native context go into createAdSession, and the session then feeds createAdEvents and
 * createMediaEvents. HTML display sessions are built in one call from a WebView, using the
 * injected partner, and the WebView is already registered. activateOmid wraps Omid.activate.
 */
package tv.twitch.android.shared.ads.om.sdk

import android.content.Context
import android.webkit.WebView
import com.iab.omid.library.amazon.Omid
import com.iab.omid.library.amazon.adsession.AdEvents
import com.iab.omid.library.amazon.adsession.AdSession
import com.iab.omid.library.amazon.adsession.AdSessionConfiguration
import com.iab.omid.library.amazon.adsession.AdSessionContext
import com.iab.omid.library.amazon.adsession.CreativeType
import com.iab.omid.library.amazon.adsession.ImpressionType
import com.iab.omid.library.amazon.adsession.Owner
import com.iab.omid.library.amazon.adsession.Partner
import com.iab.omid.library.amazon.adsession.VerificationScriptResource
import com.iab.omid.library.amazon.adsession.media.MediaEvents
import javax.inject.Inject

/**
 * Wrapper around OM SDK object creation.
 */
class OmSdkFactory @Inject internal constructor(
    private val omSdkPartner: Partner
) {
    /**
     * Video creative with impressions counted at begin-to-render. Native code owns both impression
     * and media events, and verification scripts are not isolated.
     */
    fun createAdSessionConfiguration() = AdSessionConfiguration.createAdSessionConfiguration(
        CreativeType.VIDEO,
        ImpressionType.BEGIN_TO_RENDER,
        Owner.NATIVE,
        Owner.NATIVE,
        false
    )

    /**
     * Uses the partner passed in, not the injected one. The null content URL and empty custom
     * reference data are fixed.
     */
    fun createNativeAdSessionContext(
        partner: Partner,
        jsContent: String,
        verificationScriptResources: List<VerificationScriptResource>
    ): AdSessionContext = AdSessionContext.createNativeAdSessionContext(
        partner,
        jsContent,
        verificationScriptResources,
        null,
        ""
    )

    fun createAdEvents(adSession: AdSession): AdEvents {
        return AdEvents.createAdEvents(adSession)
    }

    fun createMediaEvents(adSession: AdSession): MediaEvents {
        return MediaEvents.createMediaEvents(adSession)
    }

    fun createAdSession(
        adSessionConfiguration: AdSessionConfiguration,
        adSessionContext: AdSessionContext
    ): AdSession {
        return AdSession.createAdSession(adSessionConfiguration, adSessionContext)
    }

    fun activateOmid(context: Context) {
        Omid.activate(context)
    }

    fun createDisplayAdSession(webView: WebView): AdSession {
        val session = AdSession.createAdSession(
            createDisplayAdSessionConfiguration(),
            createDisplayAdSessionContext(webView)
        )

        // Registers the same WebView that backs the context as the measured ad view.
        session.registerAdView(webView)
        return session
    }

    /**
     * Display ads report impressions as viewable and have no media-event owner, so MediaEvents are
     * not meant for these sessions.
     */
    private fun createDisplayAdSessionConfiguration(): AdSessionConfiguration {
        return AdSessionConfiguration.createAdSessionConfiguration(
            CreativeType.HTML_DISPLAY,
            ImpressionType.VIEWABLE,
            Owner.NATIVE,
            Owner.NONE,
            false
        )
    }

    private fun createDisplayAdSessionContext(adContainer: WebView): AdSessionContext {
        // Passes no content URL and empty custom reference data.
        return AdSessionContext.createHtmlAdSessionContext(omSdkPartner, adContainer, null, "")
    }
}
