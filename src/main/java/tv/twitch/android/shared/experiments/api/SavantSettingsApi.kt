/*
 * Fetches the remote settings document through Retrofit as an RxJava Single and maps the HTTP
 * result to a SavantSettingsResponse. The caller passes the ETag from its last fetch, which goes
 * out as If-None-Match. A 2xx reply gives Fetched with the body and the new ETag. A 304 reply
 * gives NotModified, and anything else, including transport failures, gives Error, so the returned
 * Single does not signal errors.
 */
package tv.twitch.android.shared.experiments.api

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.provider.experiments.SavantEnvironment
import tv.twitch.android.provider.experiments.SavantSettingsResponse

@Suppress("UNUSED")
class SavantSettingsApi @Inject constructor(@Named("krakenRetrofit") retrofit: Retrofit) {
    private val savantSettingsService = retrofit.create(SavantSettingsService::class.java)

    fun getSavantSettings(environment: String?, etag: String?): Single<SavantSettingsResponse> {
        // When etag is null the map stays empty and the request is unconditional, so the server
        // cannot answer 304.
        val eTagHeader = mutableMapOf<String, String>().apply { etag?.let { put(HEADER_IF_NONE_MATCH, it) } }
        // Only debug builds honour the requested environment; an unrecognised name falls back to
        // production.
        val environmentToFetch = if (BuildConfigUtil.isDebugConfigEnabled() && environment != null) {
            // The name's index is used as an enum ordinal, so names must list environments in the
            // same order as values().
            SavantEnvironment.names.indexOf(environment).let { nameIndex ->
                if (nameIndex == -1) {
                    SavantEnvironment.PRODUCTION
                } else SavantEnvironment.values()[nameIndex]
            }
        } else SavantEnvironment.PRODUCTION

        val savantSettingsSingle = when (environmentToFetch) {
            SavantEnvironment.PRODUCTION -> savantSettingsService.getProductionSavantSettings(eTagHeader)
            SavantEnvironment.TEST -> savantSettingsService.getTestSavantSettings(eTagHeader)
            SavantEnvironment.DEVELOPMENT -> savantSettingsService.getDevelopmentSavantSettings(eTagHeader)
        }

        return savantSettingsSingle.map {
            if (it.isSuccessful) {
                val newETag = it.headers()[HEADER_ETAG]
                SavantSettingsResponse.Fetched(it.body(), newETag)
            } else if (it.code() == 304) {
                SavantSettingsResponse.NotModified
            } else {
                SavantSettingsResponse.Error
            }
        }.onErrorReturnItem(SavantSettingsResponse.Error)
    }

    internal interface SavantSettingsService {

        @GET("https://static.twitchcdn.net/config/settings.mobile.android.json")
        fun getProductionSavantSettings(@HeaderMap headers: Map<String, String>): Single<Response<String>>

        @GET("https://static.twitchcdn.net/config/settings.mobile.android.test.json")
        fun getTestSavantSettings(@HeaderMap headers: Map<String, String>): Single<Response<String>>

        @GET("https://static.twitchcdn.net/config/settings.mobile.android.development.json")
        fun getDevelopmentSavantSettings(@HeaderMap headers: Map<String, String>): Single<Response<String>>
    }

    companion object {
        private const val HEADER_IF_NONE_MATCH = "If-None-Match"
        private const val HEADER_ETAG = "ETag"
    }
}
