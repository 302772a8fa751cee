/*
 * Runs VodManifestFetcher over a real ManifestApi and Retrofit whose OkHttp interceptor answers
 * every call locally and logs its url, while the GraphQL side always returns the same access
 * token. The Before hook moves io and main-thread work onto the trampoline, so blockingGet returns
 * on the test thread, and the After hook undoes it for later tests. One test parses a master
 * playlist with two qualities. The other expects a 403 body to become the ManifestError it names.
 */
package tv.twitch.android.shared.manifest.fetcher

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import tv.twitch.android.models.player.ManifestProperties
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.network.manifest.extm3uParser_Factory

@RunWith(RobolectricTestRunner::class)
class VodManifestFetcherTest {
    /**
     * Every url the interceptor sees. The success test expects exactly one entry, so the token
     * lookup must not pass through this client.
     */
    private val requestedUrls = mutableListOf<String>()

    @Before
    fun runOnOneThread() {
        // The trampoline runs scheduled work at once on the calling thread, so no background
        // thread races the assertions.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** A GraphQL server that gives every video the token "tok" signed "sig". */
    private val graphQl = graphQlServiceAnswering {
        """{"data":{"videoPlaybackAccessToken":{"value":"tok","signature":"sig"}}}"""
    }

    /** The playlist host: answers every request with [code] and [body]. */
    private fun fetcher(code: Int, body: String): VodManifestFetcher {
        // The interceptor never calls chain.proceed, so nothing goes over the network; the
        // response is built straight from code and body.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            requestedUrls += chain.request().url.toString()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/vnd.apple.mpegurl".toMediaType())).build()
        }.build()
        // Retrofit's builder needs a base url, but the request checked here goes to the usher host
        // given to ManifestApi.
        val retrofit = Retrofit.Builder().baseUrl("https://api.test/").client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        val api = ManifestApi(graphQl, retrofit, "https://usher.test", extm3uParser_Factory.newInstance())
        return VodManifestFetcher(api)
    }

    /**
     * Source quality is on and the backend is Exo2; these appear in the requested url as
     * allow_source=true and player_backend=exo2.
     */
    private val properties = ManifestProperties(
        cdmValue = null,
        includeSourceQuality = true,
        videoRequestPlayerType = VideoRequestPlayerType.NORMAL,
        playerImplementation = PlayerImplementation.Exo2,
        adsEncodedClientMetadata = ""
    )

    @Test
    fun aVideosMasterPlaylistIsFetchedWithItsTokenAndListsItsQualities() {
        val playlist = listOf(
            "#EXTM3U",
            "#EXT-X-TWITCH-INFO:NODE=\"edge\",CLUSTER=\"local\",VIDEO-SESSION-ID=\"v1\"",
            "#EXT-X-MEDIA:TYPE=VIDEO,GROUP-ID=\"720p30\",NAME=\"720p\",AUTOSELECT=YES,DEFAULT=NO",
            "#EXT-X-STREAM-INF:BANDWIDTH=3000000,RESOLUTION=1280x720,CODECS=\"avc1.4D401F,mp4a.40.2\",VIDEO=\"720p30\"",
            "https://video.test/720p30/index-dvr.m3u8",
            "#EXT-X-MEDIA:TYPE=VIDEO,GROUP-ID=\"chunked\",NAME=\"1080p60 (source)\",AUTOSELECT=YES,DEFAULT=YES",
            "#EXT-X-STREAM-INF:BANDWIDTH=6000000,RESOLUTION=1920x1080,CODECS=\"avc1.64002A,mp4a.40.2\",VIDEO=\"chunked\"",
            "https://video.test/chunked/index-dvr.m3u8"
        ).joinToString("\n")

        val response = fetcher(200, playlist).fetchManifest("123", properties, null).blockingGet()

        val model = (response as ManifestResponse.Success).model
        // The expected order puts the source rendition right after auto, ahead of 720p, even
        // though the playlist lists 720p first.
        assertEquals(listOf("auto", "1080p60 (source)", "720p"), model.qualityOptions)
        assertEquals("https://video.test/720p30/index-dvr.m3u8", model.getPlaylistUrl("720p"))
        // The token and signature from the GraphQL answer, plus the player type, backend and
        // source flag from properties, all end up in the query string for video 123.
        assertEquals("https://usher.test/vod/123.m3u8?token=tok&sig=sig&player_type=mobile_player&player_backend=exo2&allow_source=true",
            requestedUrls.single())
    }

    @Test
    fun aRefusalOfThePlaylistHostBecomesTheErrorItNames() {
        // A 403 whose body names vod_manifest_restricted is expected to map to VOD_SUBS_ONLY, not
        // to a generic error.
        val response = fetcher(403, """[{"error":"Restricted","error_code":"vod_manifest_restricted"}]""")
            .fetchManifest("123", properties, null).blockingGet()

        assertEquals(ManifestResponse.Error(ManifestError.VOD_SUBS_ONLY), response)
    }
}
