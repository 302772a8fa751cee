/*
 * Builds a LegacyVideoAdVastParser for each request, combining injected parsers and tracking with
 * a fresh XPath and an ad-id regex read from the experiment provider at creation time.
 */
package tv.twitch.android.shared.video.ads.sdk.parser

import java.util.regex.PatternSyntaxException
import javax.inject.Inject
import javax.xml.xpath.XPathFactory
import kotlin.text.RegexOption
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.shared.ads.tracking.IAdTracker
import tv.twitch.android.shared.video.ads.sdk.SimpleHttpClient
import tv.twitch.android.shared.video.ads.sdk.error.ErrorController

class VastParserFactory @Inject constructor(
    private val xPathFactory: XPathFactory,
    private val inlineAdParser: InlineAdParser,
    private val wrapperAdParser: WrapperAdParser,
    private val adTracker: IAdTracker,
    private val savantValueProvider: SavantValueProvider,
) {
    fun createVastParser(
        errorController: ErrorController,
        httpClient: SimpleHttpClient,
        maxWrapperDepth: Int
    ) = LegacyVideoAdVastParser(
        errorController,
        httpClient,
        maxWrapperDepth,
        xPathFactory.newXPath(),
        inlineAdParser,
        wrapperAdParser,
        adTracker,
        getAdIdRegex()
    )

    /**
     * Compiles the configured pattern ignoring case. An invalid pattern yields null instead of
     * failing creation, and the parser then receives null.
     */
    private fun getAdIdRegex() = try {
        savantValueProvider.adIdRegex.toRegex(RegexOption.IGNORE_CASE)
    } catch (e: PatternSyntaxException) {
        null
    }
}
