/*
 * Fetches raw VAST responses over HTTP for top-level downloads and wrapper redirects. On first use
 * it lazily builds a Retrofit instance on the named ads OkHttpClient, with scalar and string
 * converters so that bodies arrive as String, and with RxJava 2 async calls that return Single.
 */
package tv.twitch.android.shared.ad.vast.parser.impl

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import tv.twitch.android.network.retrofit.StringConverterFactory

class WrapperAdHttpClient @Inject constructor(
    @Named("adsOkHttpClient") private val okhttpClient: OkHttpClient,
) {

    private val wrapperAdApi: WrapperAdApi by lazy {
        Retrofit.Builder()
            .client(okhttpClient)
            .baseUrl("https://twitch.tv")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(StringConverterFactory.create())
            .build().create(WrapperAdApi::class.java)
    }

    fun requestAd(url: String): Single<String> {
        return wrapperAdApi.getAdFromWrapperUrl(url)
    }
}
