/*
 * Dagger module that supplies the client-side ads SDK with its parsers, cookie handling, ad
 * identity, viewability measurement, HTTP client and timing values. Most providers either build a
 * new instance or hand back an injected implementation under its interface type. The cookie
 * manager is chosen at provision time by an experiment flag. The named Int and Long values match
 * the @Named constructor parameters of ClientAdSessionProperties, and the player timeouts all
 * switch to one long value when the build enables OM verification.
 */
package tv.twitch.android.shared.video.ads.sdk

import android.content.Context
import com.iab.omid.library.amazon.adsession.Partner
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Provider
import javax.xml.xpath.XPathFactory
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.provider.experiments.helpers.ClientVideoAdsRefactorExperiment
import tv.twitch.android.shared.video.ads.sdk.parser.InlineAdParser
import tv.twitch.android.shared.video.ads.sdk.parser.WrapperAdParser
import tv.twitch.android.shared.video.ads.sdk.player.AdPlayerTimeouts
import tv.twitch.android.shared.video.ads.sdk.sis.AdIdentityManager
import tv.twitch.android.shared.video.ads.sdk.sis.AdsCookieJar
import tv.twitch.android.shared.video.ads.sdk.sis.AdsCookieManager
import tv.twitch.android.shared.video.ads.sdk.sis.AmazonAdsystemCookies
import tv.twitch.android.shared.video.ads.sdk.sis.SisDeviceRegistration
import tv.twitch.android.shared.video.ads.sdk.sis.SisPreferences
import tv.twitch.android.shared.video.ads.sdk.viewability.AdViewabilityPresenter
import tv.twitch.android.shared.video.ads.sdk.viewability.ViewabilityMeasurement

@Module
class ClientSideAdsModule {

    @Provides
    fun provideXPathFactory(): XPathFactory {
        return XPathFactory.newInstance()
    }

    @Provides
    fun provideInlineAdParser(crashReporterUtil: CrashReporterUtil): InlineAdParser {
        return InlineAdParser(crashReporterUtil)
    }

    @Provides
    fun provideWrapperAdParser(): WrapperAdParser {
        return WrapperAdParser()
    }

    @Provides
    fun provideAdsCookieManager(
        experiment: ClientVideoAdsRefactorExperiment,
        adsCookieJar: Provider<AdsCookieJar>,
        amazonAdSystemCookies: Provider<AmazonAdsystemCookies>
    ): AdsCookieManager {
        // Both candidates arrive as Providers, so only the implementation that is picked gets
        // created. Because the method is unscoped, the flag is read again on every injection.
        return if (experiment.isClientVideoAdsRefactorActive) {
            adsCookieJar.get()
        } else {
            amazonAdSystemCookies.get()
        }
    }

    @Provides
    internal fun provideAdIdentityManager(
        buildConfigUtil: BuildConfigUtil,
        context: Context,
        sisPreferences: SisPreferences,
        sisDeviceRegistration: SisDeviceRegistration,
        adsCookieManager: AdsCookieManager
    ): AdIdentityManager {
        return AdIdentityManager(
            buildConfigUtil.amazonId,
            context,
            sisPreferences,
            sisDeviceRegistration,
            adsCookieManager
        )
    }

    @Provides
    fun providerOmSdkPartner(buildConfig: IBuildConfig): Partner {
        // The OM SDK partner pairs a fixed partner name with the app's version name from the build
        // config.
        return Partner.createPartner("Amazon", buildConfig.versionName)
    }

    @Provides
    fun provideAdViewabilityMeasurement(adViewabilityPresenter: AdViewabilityPresenter): ViewabilityMeasurement {
        // Exposes the presenter under the ViewabilityMeasurement interface, so consumers get
        // whatever instance Dagger provides for AdViewabilityPresenter.
        return adViewabilityPresenter
    }

    @Provides
    fun provideAdsHttpClient(defaultHttpClient: DefaultHttpClient): AdsHttpClient {
        return defaultHttpClient
    }

    @Provides
    @Named("maxWrapperDepth")
    fun provideMaxWrapperDepth(): Int {
        // Feeds maxWrapperDepth in ClientAdSessionProperties, which is the limit on how many
        // wrapper ads may be chained.
        return 5
    }

    @Provides
    @Named("initialVASTRequestTimeout")
    fun provideVastRequestTimeout(): Long {
        // Feeds initialVASTRequestTimeout; this value and the one below are plain literals and are
        // not affected by the OM verification switch.
        return 8000
    }

    @Provides
    @Named("wrapperRedirectTimeout")
    fun provideWrapperRedirectTimeout(): Long {
        return 4000
    }

    @Provides
    fun provideAdPlayerTimeouts(buildConfigUtil: BuildConfigUtil): AdPlayerTimeouts {
        // Each call either returns its default or returns 60000. A default build gets 8000, 6000
        // and 30000; an OM verification build gets 60000 for all three.
        val loadingTimeOutMillis = getTimeout(buildConfigUtil, 8000)
        val bufferingTimeOutMillis = getTimeout(buildConfigUtil, 6000)
        val adBreakBufferTimeMillis = getTimeout(buildConfigUtil, 30000)
        return AdPlayerTimeouts(loadingTimeOutMillis, bufferingTimeOutMillis, adBreakBufferTimeMillis)
    }

    // OM verification builds get a longer timeout in place of the default
    private fun getTimeout(buildConfigUtil: BuildConfigUtil, defaultTimeOut: Long): Long {
        return if (buildConfigUtil.isOmVerificationEnabled) 60000 else defaultTimeOut
    }

    companion object
}
