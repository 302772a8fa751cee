/*
 * Turns an ad request into a parsed VAST document through a single parser, which the constructor
 * builds from the factory using the error controller, the HTTP client and the session's maximum
 * wrapper depth. Both fetch methods hand their input to that parser with the type fixed to VIDEO.
 * One takes a URL and the other takes the XML text itself. The timeout getter combines session
 * settings with the parser's wrapper count as read at call time.
 */
package tv.twitch.android.shared.video.ads.sdk;

import tv.twitch.android.shared.ads.models.AdRequestInfo;
import tv.twitch.android.shared.ads.models.sdk.VAST;
import tv.twitch.android.shared.video.ads.sdk.error.ErrorController;
import tv.twitch.android.shared.video.ads.sdk.parser.LegacyVideoAdVastParser;
import tv.twitch.android.shared.video.ads.sdk.parser.VASTParsingException;
import tv.twitch.android.shared.video.ads.sdk.parser.VastParserFactory;
import tv.twitch.android.shared.video.ads.sdk.parser.VastType;
import tv.twitch.android.shared.video.ads.sdk.utils.ValidatorUtils;

public class AdController {

    private final ClientAdSessionProperties clientVideoAdSessionProperties;
    private final LegacyVideoAdVastParser vastParser;

    public AdController(ClientAdSessionProperties clientVideoAdSessionProperties,
                        ErrorController errorController,
                        SimpleHttpClient httpClient,
                        VastParserFactory vastParserFactory) {

        ValidatorUtils.notNull("ClientAdSessionProperties", clientVideoAdSessionProperties);
        ValidatorUtils.notNull("ErrorController", errorController);
        ValidatorUtils.notNull("HTTP Client", httpClient);

        this.clientVideoAdSessionProperties = clientVideoAdSessionProperties;
        // Every fetch goes through this one parser, so the wrapper-depth limit from the session
        // properties applies to each call on this controller.
        this.vastParser = vastParserFactory.createVastParser(
                errorController,
                httpClient,
                clientVideoAdSessionProperties.getMaxWrapperDepth());
    }

    /**
     * Fetches the VAST XML from a URL and parses it.
     *
     * @throws VASTParsingException
     */
    public VAST fetchAdsFromURL(final String vastUrl, AdRequestInfo adRequestInfo)  throws VASTParsingException {
        return vastParser.parseVASTFromURL(vastUrl, VastType.VIDEO, adRequestInfo);
    }

    /**
     * Parses the VAST XML.
     */
    public VAST fetchAdsFromVAST(final String vastXml, AdRequestInfo adRequestInfo) throws VASTParsingException {
        return vastParser.parseVAST(vastXml, VastType.VIDEO, adRequestInfo);
    }

    /**
     * Recommended downloadTimeout value for the entire ad fetch operation which encompasses all the
     * VAST requests: the initial VAST request timeout plus the redirect timeout for each wrapper.
     */
    public long getAdRequestTimeout() {
        // Multiplication binds before addition, so the redirect timeout is counted once per
        // wrapper. For example, an initial timeout of 5000, a redirect timeout of 2000 and 2
        // wrappers give 5000 + 2 * 2000 = 9000.
        return clientVideoAdSessionProperties.getInitialVASTRequestTimeout() +
            vastParser.getWrappersCount() *
                clientVideoAdSessionProperties.getWrapperRedirectTimeout();
    }

}
