/*
 * Parses a small VAST InLine element with the JDK's DOM parser and passes its root to
 * InlineAdParser, which fills a fresh InlineType in place. The sample has one linear creative, one
 * impression and one OMID verification nested inside an Extension. The checks confirm that each of
 * these reaches the model.
 */
package tv.twitch.android.shared.video.ads.sdk.parser

import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.shared.ads.models.sdk.InlineType

@RunWith(RobolectricTestRunner::class)
class InlineAdParserTest {

    @Test
    fun inlineAdKeepsItsLinearCreativeAndTheVerificationsOfItsExtensions() {
        // The verification sits under Extensions rather than in a top-level AdVerifications
        // element, so the parser has to look inside extensions to find it.
        val xml = """
            <InLine>
              <AdSystem>TestAdServer</AdSystem><AdTitle>Title</AdTitle>
              <Impression>https://t.example/imp</Impression>
              <Creatives><Creative id="creative-1"><Linear>
                <Duration>00:00:15</Duration>
                <MediaFiles><MediaFile type="video/mp4" bitrate="800" width="640" height="360">https://cdn.example/ad.mp4</MediaFile></MediaFiles>
              </Linear></Creative></Creatives>
              <Extensions><Extension type="AdVerifications"><AdVerifications>
                <Verification vendor="vendor.example"><JavaScriptResource apiFramework="omid" browserOptional="true">https://v.example/omid.js</JavaScriptResource></Verification>
              </AdVerifications></Extension></Extensions>
            </InLine>
        """.trimIndent()
        val node = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml.byteInputStream()).documentElement
        // InlineType starts empty, and parse fills it in place instead of returning a new model.
        val inline = InlineType()

        InlineAdParser(CrashReporterUtil).parse(inline, node, VastType.VIDEO)

        // 00:00:15 parses to 15, so the duration is stored in whole seconds.
        assertEquals(15, inline.linearCreative!!.duration)
        // A media file's value is the text of its element, the URL; its type, bitrate and size
        // attributes are not checked here.
        assertEquals("https://cdn.example/ad.mp4", inline.linearCreative!!.mediaFiles.single().value)
        assertEquals(listOf("https://t.example/imp"), inline.impressionUrls)
        assertEquals("vendor.example", inline.adVerifications.verification.single().vendor)
    }
}
