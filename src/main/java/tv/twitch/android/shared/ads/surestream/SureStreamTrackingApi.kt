/*
 * Sends SureStream tracking URLs as POST requests through the Retrofit instance named
 * krakenRetrofit, each returned as a Completable.
 */
package tv.twitch.android.shared.ads.surestream

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Retrofit
import retrofit2.http.POST
import retrofit2.http.Url

class SureStreamTrackingApi @Inject constructor(@Named("krakenRetrofit") retrofit: Retrofit) {
    private val service = retrofit.create(SureStreamTrackingService::class.java)

    fun fireTrackingUrl(url: String): Completable = service.fireTrackingUrl(url)

    private interface SureStreamTrackingService {
        @POST
        fun fireTrackingUrl(@Url url: String): Completable
    }
}
