package tv.twitch.android.shared.ad.vast.parser.impl

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface WrapperAdApi {

    /** Fetches the VAST response that a wrapper ad's tag URI points at. */
    @GET
    fun getAdFromWrapperUrl(@Url url: String): Single<String>
}
