package tv.twitch.android.shared.ads.tracking

import io.reactivex.Completable
import retrofit2.http.GET
import retrofit2.http.Url

interface PixelTrackingApi {

    /**
     * @property url Value of the url to trigger a request to the ad serving backend.
     *
     * Hits an arbitrary url. Note, the url here can be anywhere and typically,
     * it's not our backend url.
     */
    @GET
    fun firePixelUrl(@Url url: String): Completable
}
