/*
 * Sends ad tracking pixels: each trackPixel call passes the URL to a Retrofit API built over the
 * injected ads OkHttp client and returns that call's Completable.
 */
package tv.twitch.android.shared.ads.tracking

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Named
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import tv.twitch.android.shared.ads.pub.PixelTrackingClient

/**
 * Fires tracking pixel URLs through a lazily built Retrofit API
 */
class PixelTrackingClientImpl @Inject constructor(
    @Named("adsOkHttpClient") private val okhttpClient: OkHttpClient
) : PixelTrackingClient {

    /**
     * Built lazily, so no Retrofit instance exists until the first pixel fires. The async call
     * adapter enqueues each request on OkHttp's own threads.
     */
    private val pixelTrackingApi: PixelTrackingApi by lazy {
        Retrofit
            .Builder()
            .client(okhttpClient)
            .baseUrl("https://twitch.tv")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .build()
            .create(PixelTrackingApi::class.java)
    }

    override fun trackPixel(
        url: String
    ): Completable {
        return pixelTrackingApi.firePixelUrl(url)
    }

}
