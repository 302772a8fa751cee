/*
 * Parses a VAST InLine block with InlineAdParser2 and converts it with VastConverter2 into a video
 * ad model. The test then checks the model's duration, media file, click-through and tracking
 * pixels. The same template, with one field changed at a time, shows which missing or unsupported
 * parts turn the result into UnexpectedVast and which VASTError each one reports. A transparency
 * extension with a decimal version must still yield a playable ad that keeps its advertiser id.
 */
package tv.twitch.android.shared.ad.vast.parser.impl

import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.app.core.Experience
import tv.twitch.android.shared.ad.vast.parser.impl.converter.VastConverter2
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError
import tv.twitch.android.shared.ads.models.vast.Vast2
import tv.twitch.android.shared.ads.models.vast.VastAd
import tv.twitch.android.shared.ads.models.vast.VastConvertedResult
import tv.twitch.android.shared.ads.models.vast.VastParseResult
import tv.twitch.android.shared.ads.tracking.VastPixelTrackable
import tv.twitch.android.shared.video.ads.sdk.ClientAdSessionProperties
import tv.twitch.android.shared.video.ads.sdk.NetworkManager
import tv.twitch.android.shared.video.ads.sdk.player.AdBitRateReducer
import tv.twitch.android.shared.video.ads.sdk.player.AdPlayerTimeouts
import tv.twitch.android.shared.video.ads.sdk.player.MediaFilePicker

@RunWith(RobolectricTestRunner::class)
class VastConversionTest {
    /**
     * One AdBitRateReducer is shared by the session properties and the converter, so both see the
     * same reducer.
     */
    private val bitRateReducer = AdBitRateReducer(NetworkManager(), Experience())
    private val sessionProperties = ClientAdSessionProperties(AdPlayerTimeouts(1000, 1000, 1000), 5, 1000, 1000, bitRateReducer)
    /**
     * The MediaFilePicker gets the same session properties the converter uses.
     */
    private val converter = VastConverter2(MediaFilePicker(sessionProperties), sessionProperties, bitRateReducer)

    /**
     * Defaults produce a complete playable ad with one MP4 file, one impression, one error URL, a
     * start tracker and click URLs. Passing impression = "" removes the Impression element
     * entirely.
     */
    private fun inline(mediaType: String = "video/mp4", impression: String = "<Impression>https://t.example/imp</Impression>") = """
        <VAST version="3.0"><Ad id="ad-1" sequence="1"><InLine>
          <AdSystem>TestAdServer</AdSystem><AdTitle>Title</AdTitle>
          $impression<Error>https://t.example/err</Error>
          <Creatives><Creative id="creative-1"><Linear>
            <Duration>00:00:15</Duration>
            <TrackingEvents><Tracking event="start">https://t.example/start</Tracking></TrackingEvents>
            <VideoClicks><ClickThrough>https://advertiser.example</ClickThrough><ClickTracking>https://t.example/click</ClickTracking></VideoClicks>
            <MediaFiles><MediaFile type="$mediaType" bitrate="800" width="640" height="360">https://cdn.example/ad.mp4</MediaFile></MediaFiles>
          </Linear></Creative></Creatives>
        </InLine></Ad></VAST>
    """.trimIndent()

    /**
     * Only the first InLine element is parsed. The ad id, sequence and VAST version are supplied
     * here, not read from the XML, so the version argument decides what the converter sees; the
     * XML's version attribute does not.
     */
    private fun parse(xml: String, version: String = "3.0"): VastParseResult {
        val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml.byteInputStream())
        // item(0) is the first InLine in document order; the template has exactly one.
        val inlineAd = InlineAdParser2.parse(document.getElementsByTagName("InLine").item(0))
        val ad = VastAd(listOf("ad-1"), 1, 0, inlineAd, null, emptyList())
        return VastParseResult(vast = Vast2(version = version, ads = listOf(ad)), errors = emptyList())
    }

    @Test
    fun inlineAdBecomesAPlayableVideoAdWithItsPixels() {
        // The cast fails the test if conversion yields anything other than VideoVast.
        val result = converter.convertToVideoAdVastModel(parse(inline())) as VastConvertedResult.VideoVast

        val ad = result.vast.ads.single()
        val linear = ad.inLine!!.linearCreative!!
        // The Duration 00:00:15 becomes 15.
        assertEquals(15, linear.duration)
        assertEquals("https://cdn.example/ad.mp4", linear.mediaFiles.single().value)
        assertEquals("https://advertiser.example", ad.getLinearClickThroughURL())
        // VastPixelTrackable collects the ad's impression, event, click and error pixels; each
        // list here holds exactly the one URL from the template.
        val pixels = VastPixelTrackable(ad)
        assertEquals(listOf("https://t.example/imp"), pixels.pixelImpressionUrls)
        assertEquals(listOf("https://t.example/start"), pixels.getPixelUrlsForEventType(TrackingEvents.Event.START))
        assertEquals(listOf("https://t.example/click"), pixels.pixelClickTrackingUrls)
        assertEquals(listOf("https://t.example/err"), pixels.pixelErrorUrls)
        // A fully valid ad must convert with no errors.
        assertTrue(result.errors.isEmpty())
    }

    @Test
    fun adsTheVideoPlayerCannotPlayAreRejectedWithTheirVastError() {
        // Each variant changes one thing from the valid template: no Impression, an audio-only
        // media type, or version 5.0.
        val noImpression = converter.convertToVideoAdVastModel(parse(inline(impression = "")))
        val audioOnly = converter.convertToVideoAdVastModel(parse(inline(mediaType = "audio/mp3")))
        val futureVersion = converter.convertToVideoAdVastModel(parse(inline(), version = "5.0"))

        // A missing Impression is reported as XML_PARSING_ERROR, as the only error.
        assertEquals(VASTError.XML_PARSING_ERROR, (noImpression as VastConvertedResult.UnexpectedVast).errors.single().error)
        // With only audio/mp3 offered, the video converter finds no usable media file.
        assertEquals(VASTError.MEDIA_FILE_NOT_FOUND, (audioOnly as VastConvertedResult.UnexpectedVast).errors.single().error)
        // Version "5.0" comes from parse's argument and is refused as unsupported.
        assertEquals(VASTError.UNSUPPORTED_VAST_VERSION, (futureVersion as VastConvertedResult.UnexpectedVast).errors.single().error)
    }

    @Test
    fun aDecimalTransparencyVersionKeepsTheAdAndItsAdvertiser() {
        // Adds an Extensions block inside InLine, just before it closes. The transparency Version
        // is the decimal "1.0", and the selection signals mix true, false and "none".
        val xml = inline().replace("</InLine>", """<Extensions><Extension type="transparencyinfo/1"><TransparencyInfo>
            <Version>1.0</Version><AdvertiserIdNS>advertiser-1</AdvertiserIdNS><CampaignIdNS>campaign-1</CampaignIdNS>
            <SelectionSignals><Context>true</Context><Location>false</Location><PastActivity>none</PastActivity></SelectionSignals>
            </TransparencyInfo></Extension></Extensions></InLine>""")

        val result = converter.convertToVideoAdVastModel(parse(xml)) as VastConvertedResult.VideoVast

        // The advertiser id comes from AdvertiserIdNS; reaching it proves the ad was kept as
        // VideoVast.
        assertEquals("advertiser-1", result.vast.ads.single().inLine!!.transparencyInfo!!.advertiserId)
    }
}
