/*
 * Supplies the esports landing directory to the shared verticals code.
 * provideVerticalDirectorySingle delegates to EsportsApi, and getCacheKey returns one fixed key,
 * so every instance shares the same cache entry.
 */
package tv.twitch.android.feature.esports.api.vertical

import io.reactivex.Single
import tv.twitch.android.feature.esports.api.EsportsApi
import tv.twitch.android.shared.verticals.IVerticalDirectoryProvider
import tv.twitch.android.shared.verticals.pub.VerticalDirectoryResponseModel
import javax.inject.Inject

class EsportsLandingVerticalProvider @Inject constructor(
    private val esportsApi: EsportsApi
) : IVerticalDirectoryProvider {
    override fun provideVerticalDirectorySingle(): Single<VerticalDirectoryResponseModel> = esportsApi.getVerticalDirectory()

    override fun getCacheKey(): String = ESPORTS_CACHE_KEY

    companion object {
        /**
         * A constant, so the landing directory is cached under this key for every instance.
         */
        const val ESPORTS_CACHE_KEY: String = "esports_landing_cache_key"
    }
}
