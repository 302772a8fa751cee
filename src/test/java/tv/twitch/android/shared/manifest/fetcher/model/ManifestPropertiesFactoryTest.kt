/*
 * Builds a ManifestPropertiesFactory from an ExperimentHelper and a build config that answer
 * through a reflection proxy, then asks it for a live stream's properties. It sends those
 * properties through ManifestApi.getStreamManifest to see what url they produce. An OkHttp
 * interceptor returns a bare #EXTM3U body and records the url, so the assertion compares the whole
 * query string.
 */
package tv.twitch.android.shared.manifest.fetcher.model

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.AccessTokenResponse
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.experiments.helpers.TargetingParamsProviderImpl
import tv.twitch.android.shared.manifest.fetcher.ManifestApi
import tv.twitch.android.shared.player.network.manifest.extm3uParser_Factory

@RunWith(RobolectricTestRunner::class)
class ManifestPropertiesFactoryTest {
    /**
     * Robolectric's application context, used for the account manager and the debug shared
     * preferences.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Answers every call with [answer] for a String result, false for a Boolean and null otherwise. */
    private inline fun <reified T> fake(answer: String? = null): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.returnType) {
                // Every method that returns a String gets the same answer, so the experiment
                // helper yields transcodeGroup for any string lookup and IBuildConfig yields
                // 1.2.3.
                String::class.java -> answer
                // Boolean methods get false rather than null, because a Java proxy that returns
                // null for a primitive return type throws when the value is unboxed.
                Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        } as T

    /**
     * The transcodeGroup string reaches the url as transcode_mode; for example, abr gives
     * transcode_mode=abr.
     */
    private fun factory(transcodeGroup: String) = ManifestPropertiesFactory(
        fake<ExperimentHelper>(transcodeGroup),
        BuildConfigUtil,
        TwitchAccountManager(context),
        context.getSharedPreferences("debug", Context.MODE_PRIVATE),
        TargetingParamsProviderImpl(),
        fake<IBuildConfig>("1.2.3")
    )

    /** Fetches a live stream's master playlist with [factory]'s properties and returns the requested url. */
    private fun requestedUrl(factory: ManifestPropertiesFactory): String {
        val urls = mutableListOf<String>()
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            urls += chain.request().url.toString()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("")
                .body("#EXTM3U".toResponseBody("application/vnd.apple.mpegurl".toMediaType())).build()
        }.build()
        val retrofit = Retrofit.Builder().baseUrl("https://api.test/").client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // The GraphQL answer is an empty object, since the access token is passed in directly
        // below.
        val api = ManifestApi(graphQlServiceAnswering { "{}" }, retrofit, "https://usher.test", extm3uParser_Factory.newInstance())
        val properties = factory.constructManifestProperties(
            playerType = VideoRequestPlayerType.NORMAL,
            playerImplementation = PlayerImplementation.Core,
            playSessionId = "session1"
        )
        // The channel name Chan is expected in the path in lower case, as chan.
        api.getStreamManifest("Chan", AccessTokenResponse("tok", "sig", null), "tok", "sig", false, properties,
            FmpTrackingId(null, null, "test")).blockingGet()
        // single() also fails the test unless exactly one request went out.
        return urls.single()
    }

    @Test
    fun aLiveStreamsPlaylistIsAskedWithTheSessionAndSourceQualityAndTheTranscodeGroup() {
        // The Core backend gives player_backend=core and the session id passes through as
        // play_session_id. allow_source=true appears even though no source flag was passed here.
        assertEquals(
            "https://usher.test/api/channel/hls/chan.m3u8?token=tok&sig=sig&player_type=mobile_player" +
                "&player_backend=core&allow_source=true&play_session_id=session1&transcode_mode=abr",
            requestedUrl(factory("abr"))
        )
    }
}
