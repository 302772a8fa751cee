/*
 * Runs LegacyVideoAdVastParser on a VAST wrapper whose ad tag URI is answered by an anonymous HTTP
 * client that returns an inline VAST. The wrapper resolves to the inline ad, and the wrapper's
 * impression URLs and start tracking pixels are merged after the inline ones. A second test strips
 * the wrapper's creatives and checks that the ad metadata then takes its creative id from the
 * inline ad. Both tests build the parser the same way, with an error listener that ignores every
 * error.
 */
package tv.twitch.android.shared.video.ads.sdk.parser

import javax.xml.xpath.XPathFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.models.ads.MultiAdFormatMetadata
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.BaseAdRequestInfo
import tv.twitch.android.shared.ads.models.IPlayerAdTrackingSnapshot
import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.ads.tracking.IAdTracker
import tv.twitch.android.shared.video.ads.sdk.AdInfo
import tv.twitch.android.shared.video.ads.sdk.AdsHttpClient
import tv.twitch.android.shared.video.ads.sdk.OnErrorListener
import tv.twitch.android.shared.video.ads.sdk.SimpleHttpClient
import tv.twitch.android.shared.video.ads.sdk.error.ErrorController
import tv.twitch.android.shared.video.ads.sdk.utils.AdMetadataHelper

@RunWith(RobolectricTestRunner::class)
class LegacyVideoAdVastParserTest {
    /**
     * The wrapper has no media of its own, only the URI to follow plus one impression and one
     * start tracker to merge. The whole Creatives block stays on one line, which the second test
     * relies on.
     */
    private val wrapperVast = """
        <VAST version="3.0"><Ad id="wrapper-1"><Wrapper>
          <AdSystem>Wrapping</AdSystem><VASTAdTagURI>https://ads.example/inline</VASTAdTagURI>
          <Impression>https://t.example/wrapper-imp</Impression>
          <Creatives><Creative><Linear><TrackingEvents><Tracking event="start">https://t.example/wrapper-start</Tracking></TrackingEvents></Linear></Creative></Creatives>
        </Wrapper></Ad></VAST>
    """.trimIndent()

    /**
     * The document every fetch returns. Its creative id, impression and start pixel must survive
     * the merge with the wrapper.
     */
    private val inlineVast = """
        <VAST version="3.0"><Ad id="ad-1"><InLine>
          <AdSystem>TestAdServer</AdSystem><AdTitle>Title</AdTitle>
          <Impression>https://t.example/imp</Impression>
          <Creatives><Creative id="creative-1"><Linear>
            <Duration>00:00:15</Duration>
            <TrackingEvents><Tracking event="start">https://t.example/start</Tracking></TrackingEvents>
            <MediaFiles><MediaFile type="video/mp4" bitrate="800" width="640" height="360">https://cdn.example/ad.mp4</MediaFile></MediaFiles>
          </Linear></Creative></Creatives>
        </InLine></Ad></VAST>
    """.trimIndent()

    @Test
    fun wrapperIsFollowedToItsInlineAdAndItsPixelsAreMerged() {
        val requested = mutableListOf<String>()
        // Every request returns inlineVast, whatever its URL, method or headers, and records its
        // URL, so the test can check that exactly one fetch was made.
        val http = object : AdsHttpClient {
            override fun executeRequest(
                connectionUrl: String, httpMethod: AdsHttpClient.HTTPMethod, https: Boolean?,
                requestHeaders: HashMap<String, Any>?, postParams: HashMap<String, Any>?,
                timeout: Int, errorListener: OnErrorListener?
            ): String = inlineVast.also { requested.add(connectionUrl) }
        }
        val listener = OnErrorListener { _, _ -> }
        // The parser gets a real ErrorController, a SimpleHttpClient over the anonymous client, a
        // JDK XPath, and real inline and wrapper parsers.
        val parser = LegacyVideoAdVastParser(
            ErrorController(listener, null), SimpleHttpClient(1000, listener, http), 3,
            XPathFactory.newInstance().newXPath(), InlineAdParser(CrashReporterUtil), WrapperAdParser(),
            idle<IAdTracker>(), null
        )
        // The request info only has to satisfy the parser's signature here, and its VAST argument
        // starts empty.
        val info = AdRequestInfo.MultiAdFormatRequestInfo(
            BaseAdRequestInfo(idle<IPlayerAdTrackingSnapshot>(), ChannelModel(), false, null),
            MultiAdFormatMetadata(30, "commercial", "session", "token", "decision"),
            VAST()
        )

        // single() fails unless the wrapper resolves to exactly one ad.
        val ad = parser.parseVAST(wrapperVast, VastType.VIDEO, info).ads.single()

        assertEquals(listOf("https://ads.example/inline"), requested)
        // The inline ad's URLs come first and the wrapper's follow, both for impressions and for
        // start events.
        assertEquals(listOf("https://t.example/imp", "https://t.example/wrapper-imp"), ad.inLine!!.impressionUrls)
        assertEquals(
            listOf("https://t.example/start", "https://t.example/wrapper-start"),
            ad.inLine!!.linearCreative!!.trackingEvents.tracking.map { it.value }
        )
    }

    @Test
    fun aWrapperWithoutALinearCreativeTakesTheInlineCreativeId() {
        val http = object : AdsHttpClient {
            override fun executeRequest(
                connectionUrl: String, httpMethod: AdsHttpClient.HTTPMethod, https: Boolean?,
                requestHeaders: HashMap<String, Any>?, postParams: HashMap<String, Any>?,
                timeout: Int, errorListener: OnErrorListener?
            ): String = inlineVast
        }
        val listener = OnErrorListener { _, _ -> }
        val parser = LegacyVideoAdVastParser(
            ErrorController(listener, null), SimpleHttpClient(1000, listener, http), 3,
            XPathFactory.newInstance().newXPath(), InlineAdParser(CrashReporterUtil), WrapperAdParser(),
            idle<IAdTracker>(), null
        )
        val info = AdRequestInfo.MultiAdFormatRequestInfo(
            BaseAdRequestInfo(idle<IPlayerAdTrackingSnapshot>(), ChannelModel(), false, null),
            MultiAdFormatMetadata(30, "commercial", "session", "token", "decision"),
            VAST()
        )
        // The regex removes the whole Creatives block, leaving a wrapper with no linear creative.
        // It matches only because that block sits on one line, since . does not match newlines by
        // default.
        val ad = parser.parseVAST(wrapperVast.replace(Regex("<Creatives>.*</Creatives>"), ""), VastType.VIDEO, info).ads.single()

        // AdMetadataHelper builds the metadata from the parsed ad, and with no wrapper creative to
        // use, the creative id comes from the inline ad's creative-1.
        assertEquals("creative-1", AdMetadataHelper().createAdMetadata(AdInfo(ad), info).creativeId)
    }
}
